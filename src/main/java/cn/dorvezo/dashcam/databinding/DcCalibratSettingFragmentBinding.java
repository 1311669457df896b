/*
 * Inflates the dc_calibrat_setting_fragment layout under a LinearLayout root and holds twenty-one
 * of its descendant views. These include one Button, two CheckBoxes, six AppCompatEditText fields,
 * two ImageViews, two JustTextViews, a ConstraintLayout, a TitleBar and six TextViews. Both
 * inflate overloads hand the new tree to bind. bind resolves each id in a fixed order and
 * constructs the holder only when all are present, otherwise throwing with the name of the first
 * missing one. The references are final, so re-inflating the layout needs a new binding rather
 * than reusing this one.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.tseeey.justtext.JustTextView;

import com.hjq.bar.TitleBar;

public final class DcCalibratSettingFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout, so callers can treat it as the layout
   * root without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  /**
   * The six AppCompatEditText fields are only references; reading or parsing their text is left to
   * the code that uses this binding.
   */
  @NonNull
  public final AppCompatEditText etCh;

  @NonNull
  public final AppCompatEditText etCih;

  @NonNull
  public final AppCompatEditText etCw;

  @NonNull
  public final AppCompatEditText etDfltfb;

  @NonNull
  public final AppCompatEditText etDfltwca;

  @NonNull
  public final AppCompatEditText etSeatPos;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final JustTextView jtvRead1;

  @NonNull
  public final JustTextView jtvRead2;

  /**
   * Named like a RelativeLayout but held as a ConstraintLayout; the field type must match the view
   * class in the layout, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlDescribe;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  /**
   * Takes the root plus all twenty-one views in the same order bind looks them up, and is reached
   * only from bind.
   */
  private DcCalibratSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull CheckBox cb1, @NonNull CheckBox cb2,
      @NonNull AppCompatEditText etCh, @NonNull AppCompatEditText etCih,
      @NonNull AppCompatEditText etCw, @NonNull AppCompatEditText etDfltfb,
      @NonNull AppCompatEditText etDfltwca, @NonNull AppCompatEditText etSeatPos,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull JustTextView jtvRead1,
      @NonNull JustTextView jtvRead2, @NonNull ConstraintLayout rlDescribe,
      @NonNull TitleBar titleBar, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.etCh = etCh;
    this.etCih = etCih;
    this.etCw = etCw;
    this.etDfltfb = etDfltfb;
    this.etDfltwca = etDfltwca;
    this.etSeatPos = etSeatPos;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.jtvRead1 = jtvRead1;
    this.jtvRead2 = jtvRead2;
    this.rlDescribe = rlDescribe;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root gets no parent-derived LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater, so the value passed to bind is always the
    // layout root. When a parent is given it is used only to create LayoutParams that fit it.
    View root = inflater.inflate(R.layout.dc_calibrat_setting_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires parent to be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibratSettingFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // With twenty-one sequential checks, only the earliest absent id is reported. If et_cw and
    // tv_6 were both missing, the block would exit at et_cw, the eleventh lookup onward would not
    // run, and the message would name et_cw alone.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById walks the children of rootView and returns the first match; an id used
      // twice in the layout resolves to whichever child subtree comes first.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_1;
      CheckBox cb1 = ViewBindings.findChildViewById(rootView, id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb_2;
      CheckBox cb2 = ViewBindings.findChildViewById(rootView, id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.et_ch;
      AppCompatEditText etCh = ViewBindings.findChildViewById(rootView, id);
      if (etCh == null) {
        break missingId;
      }

      id = R.id.et_cih;
      AppCompatEditText etCih = ViewBindings.findChildViewById(rootView, id);
      if (etCih == null) {
        break missingId;
      }

      id = R.id.et_cw;
      AppCompatEditText etCw = ViewBindings.findChildViewById(rootView, id);
      if (etCw == null) {
        break missingId;
      }

      id = R.id.et_dfltfb;
      AppCompatEditText etDfltfb = ViewBindings.findChildViewById(rootView, id);
      if (etDfltfb == null) {
        break missingId;
      }

      id = R.id.et_dfltwca;
      AppCompatEditText etDfltwca = ViewBindings.findChildViewById(rootView, id);
      if (etDfltwca == null) {
        break missingId;
      }

      // The id resource is et_seatPos with mixed case, so the R.id name differs in style from the
      // field's camel-case name.
      id = R.id.et_seatPos;
      AppCompatEditText etSeatPos = ViewBindings.findChildViewById(rootView, id);
      if (etSeatPos == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.jtv_read1;
      JustTextView jtvRead1 = ViewBindings.findChildViewById(rootView, id);
      if (jtvRead1 == null) {
        break missingId;
      }

      id = R.id.jtv_read2;
      JustTextView jtvRead2 = ViewBindings.findChildViewById(rootView, id);
      if (jtvRead2 == null) {
        break missingId;
      }

      id = R.id.rl_describe;
      // If the view under rl_describe is not a ConstraintLayout, this assignment fails with
      // ClassCastException before the null check is reached.
      ConstraintLayout rlDescribe = ViewBindings.findChildViewById(rootView, id);
      if (rlDescribe == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      // Requires the root given to bind to be a LinearLayout, since it is cast before
      // construction.
      return new DcCalibratSettingFragmentBinding((LinearLayout) rootView, btnNext, cb1, cb2, etCh,
          etCih, etCw, etDfltfb, etDfltwca, etSeatPos, iv1, iv2, jtvRead1, jtvRead2, rlDescribe,
          titleBar, tv1, tv2, tv3, tv4, tv5, tv6);
    }
    // The resource name lookup runs only after a break, and gives the full package:type/entry form
    // of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as NullPointerException at bind time rather than as a null
    // field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
