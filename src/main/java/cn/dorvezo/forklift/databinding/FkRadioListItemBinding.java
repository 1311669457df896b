/*
 * Wraps the fk_radio_list_item layout. The root ShapeRelativeLayout serves as both rootView and
 * rlIdentityCard, and one checkbox child, selection, is found by id. inflate inflates without
 * attaching, adds the view to the parent if asked, then calls bind. bind throws a
 * NullPointerException naming the id if the checkbox is absent.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class FkRadioListItemBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * Same object as rootView, exposed publicly so callers can use the card itself.
   */
  @NonNull
  public final ShapeRelativeLayout rlIdentityCard;

  @NonNull
  public final AppCompatCheckBox selection;

  private FkRadioListItemBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rlIdentityCard, @NonNull AppCompatCheckBox selection) {
    this.rootView = rootView;
    this.rlIdentityCard = rlIdentityCard;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkRadioListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkRadioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fk_radio_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkRadioListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself is the card, so it needs no lookup and no missing-id check. A root that is
      // not a ShapeRelativeLayout fails here with ClassCastException.
      ShapeRelativeLayout rlIdentityCard = (ShapeRelativeLayout) rootView;

      id = R.id.selection;
      AppCompatCheckBox selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new FkRadioListItemBinding((ShapeRelativeLayout) rootView, rlIdentityCard, selection);
    }
    // id can only hold R.id.selection here, since that is the only lookup that can fail, so the
    // message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
