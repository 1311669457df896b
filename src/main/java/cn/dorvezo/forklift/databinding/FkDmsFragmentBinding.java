/*
 * Binds the views of the fk_dms_fragment layout to typed final fields so callers reach them
 * without repeated id lookups. Control enters through either inflate overload, which inflates the
 * layout and hands its root to bind, or goes straight to bind when the view tree already exists.
 * bind looks up 43 child ids in a fixed order and calls the private constructor only once every
 * one is found. Otherwise it throws, so no instance ever holds a null view. getRoot then returns
 * the root LinearLayout for the caller to display.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;
import cn.dorvezo.lib_base.widget.view.SwitchButton;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

/**
 * Instances are immutable: each reference is set once by the constructor and never reassigned, so
 * a binding stays tied to the single view tree it was built from. Inflating again yields a new
 * binding over new views.
 */
public final class FkDmsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields carry no logic; each is the view bind found under the matching id, e.g.
   * btnOk under R.id.btn_ok and etACIT under R.id.et_ACIT.
   */
  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final EditText etACIT;

  /**
   * Thirteen ImageView fields follow. Twelve named iv*SetupIc each share a name suffix, ignoring
   * case, with one sb switch and one rl row. ivSensitivityRightArrowIc instead shares its suffix
   * with rlSensitivity and tvSensitivity.
   */
  @NonNull
  public final ImageView ivCallingSetupIc;

  @NonNull
  public final ImageView ivCamDireDectSetupIc;

  @NonNull
  public final ImageView ivDistractionSetupIc;

  @NonNull
  public final ImageView ivDrinkSetupIc;

  @NonNull
  public final ImageView ivFatigueSetupIc;

  @NonNull
  public final ImageView ivNodriverSetupIc;

  @NonNull
  public final ImageView ivNomaskSetupIc;

  @NonNull
  public final ImageView ivNoseatbeltSetupIc;

  @NonNull
  public final ImageView ivSensitivityRightArrowIc;

  @NonNull
  public final ImageView ivShelterSetupIc;

  @NonNull
  public final ImageView ivSmokingSetupIc;

  @NonNull
  public final ImageView ivSunglassSetupIc;

  @NonNull
  public final ImageView ivYawnSetupIc;

  /**
   * Fourteen ShapeRelativeLayout fields follow. Twelve pair by name with an sb switch, while
   * rlACIT pairs with etACIT and rlSensitivity with tvSensitivity, so those two rows have no
   * switch.
   */
  @NonNull
  public final ShapeRelativeLayout rlACIT;

  @NonNull
  public final ShapeRelativeLayout rlCalling;

  @NonNull
  public final ShapeRelativeLayout rlCamDireDect;

  @NonNull
  public final ShapeRelativeLayout rlDistraction;

  @NonNull
  public final ShapeRelativeLayout rlDrink;

  @NonNull
  public final ShapeRelativeLayout rlFatigue;

  @NonNull
  public final ShapeRelativeLayout rlNoDriver;

  @NonNull
  public final ShapeRelativeLayout rlNoMask;

  @NonNull
  public final ShapeRelativeLayout rlNoSeatbelt;

  @NonNull
  public final ShapeRelativeLayout rlSensitivity;

  @NonNull
  public final ShapeRelativeLayout rlShelter;

  @NonNull
  public final ShapeRelativeLayout rlSmoking;

  @NonNull
  public final ShapeRelativeLayout rlSunglass;

  @NonNull
  public final ShapeRelativeLayout rlYawn;

  /**
   * Twelve SwitchButton fields follow, one for each rl field except rlACIT and rlSensitivity; the
   * binding only holds them and sets no listeners or state.
   */
  @NonNull
  public final SwitchButton sbCalling;

  @NonNull
  public final SwitchButton sbCamDireDect;

  @NonNull
  public final SwitchButton sbDistraction;

  @NonNull
  public final SwitchButton sbDrink;

  @NonNull
  public final SwitchButton sbFatigue;

  @NonNull
  public final SwitchButton sbNoDriver;

  @NonNull
  public final SwitchButton sbNoMask;

  @NonNull
  public final SwitchButton sbNoSeatbelt;

  @NonNull
  public final SwitchButton sbShelter;

  @NonNull
  public final SwitchButton sbSmoking;

  @NonNull
  public final SwitchButton sbSunglass;

  @NonNull
  public final SwitchButton sbYawn;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSensitivity;

  private FkDmsFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnOk,
      @NonNull EditText etACIT, @NonNull ImageView ivCallingSetupIc,
      @NonNull ImageView ivCamDireDectSetupIc, @NonNull ImageView ivDistractionSetupIc,
      @NonNull ImageView ivDrinkSetupIc, @NonNull ImageView ivFatigueSetupIc,
      @NonNull ImageView ivNodriverSetupIc, @NonNull ImageView ivNomaskSetupIc,
      @NonNull ImageView ivNoseatbeltSetupIc, @NonNull ImageView ivSensitivityRightArrowIc,
      @NonNull ImageView ivShelterSetupIc, @NonNull ImageView ivSmokingSetupIc,
      @NonNull ImageView ivSunglassSetupIc, @NonNull ImageView ivYawnSetupIc,
      @NonNull ShapeRelativeLayout rlACIT, @NonNull ShapeRelativeLayout rlCalling,
      @NonNull ShapeRelativeLayout rlCamDireDect, @NonNull ShapeRelativeLayout rlDistraction,
      @NonNull ShapeRelativeLayout rlDrink, @NonNull ShapeRelativeLayout rlFatigue,
      @NonNull ShapeRelativeLayout rlNoDriver, @NonNull ShapeRelativeLayout rlNoMask,
      @NonNull ShapeRelativeLayout rlNoSeatbelt, @NonNull ShapeRelativeLayout rlSensitivity,
      @NonNull ShapeRelativeLayout rlShelter, @NonNull ShapeRelativeLayout rlSmoking,
      @NonNull ShapeRelativeLayout rlSunglass, @NonNull ShapeRelativeLayout rlYawn,
      @NonNull SwitchButton sbCalling, @NonNull SwitchButton sbCamDireDect,
      @NonNull SwitchButton sbDistraction, @NonNull SwitchButton sbDrink,
      @NonNull SwitchButton sbFatigue, @NonNull SwitchButton sbNoDriver,
      @NonNull SwitchButton sbNoMask, @NonNull SwitchButton sbNoSeatbelt,
      @NonNull SwitchButton sbShelter, @NonNull SwitchButton sbSmoking,
      @NonNull SwitchButton sbSunglass, @NonNull SwitchButton sbYawn, @NonNull TitleBar titleBar,
      @NonNull TextView tvSensitivity) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etACIT = etACIT;
    this.ivCallingSetupIc = ivCallingSetupIc;
    this.ivCamDireDectSetupIc = ivCamDireDectSetupIc;
    this.ivDistractionSetupIc = ivDistractionSetupIc;
    this.ivDrinkSetupIc = ivDrinkSetupIc;
    this.ivFatigueSetupIc = ivFatigueSetupIc;
    this.ivNodriverSetupIc = ivNodriverSetupIc;
    this.ivNomaskSetupIc = ivNomaskSetupIc;
    this.ivNoseatbeltSetupIc = ivNoseatbeltSetupIc;
    this.ivSensitivityRightArrowIc = ivSensitivityRightArrowIc;
    this.ivShelterSetupIc = ivShelterSetupIc;
    this.ivSmokingSetupIc = ivSmokingSetupIc;
    this.ivSunglassSetupIc = ivSunglassSetupIc;
    this.ivYawnSetupIc = ivYawnSetupIc;
    this.rlACIT = rlACIT;
    this.rlCalling = rlCalling;
    this.rlCamDireDect = rlCamDireDect;
    this.rlDistraction = rlDistraction;
    this.rlDrink = rlDrink;
    this.rlFatigue = rlFatigue;
    this.rlNoDriver = rlNoDriver;
    this.rlNoMask = rlNoMask;
    this.rlNoSeatbelt = rlNoSeatbelt;
    this.rlSensitivity = rlSensitivity;
    this.rlShelter = rlShelter;
    this.rlSmoking = rlSmoking;
    this.rlSunglass = rlSunglass;
    this.rlYawn = rlYawn;
    this.sbCalling = sbCalling;
    this.sbCamDireDect = sbCamDireDect;
    this.sbDistraction = sbDistraction;
    this.sbDrink = sbDrink;
    this.sbFatigue = sbFatigue;
    this.sbNoDriver = sbNoDriver;
    this.sbNoMask = sbNoMask;
    this.sbNoSeatbelt = sbNoSeatbelt;
    this.sbShelter = sbShelter;
    this.sbSmoking = sbSmoking;
    this.sbSunglass = sbSunglass;
    this.sbYawn = sbYawn;
    this.titleBar = titleBar;
    this.tvSensitivity = tvSensitivity;
  }

  /**
   * Returns the root that bind received; this is the view to add to a hierarchy or return as
   * content, while the public fields point at its descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to resolve against,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static FkDmsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers passing attachToParent as true must also pass a non-null parent, because parent is
   * dereferenced when the root is added.
   */
  @NonNull
  public static FkDmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so that inflate returns the layout's own root rather than
    // parent; parent, when given, still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.fk_dms_fragment, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the view handed to bind, so bind searches
      // the layout's own tree and not parent's other children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree built elsewhere as well as on one from inflate. rootView must be a
   * LinearLayout, or the cast at the end throws ClassCastException after all lookups have
   * succeeded.
   */
  @NonNull
  public static FkDmsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing and reports its id below.
    int id;
    // Each step writes id before searching, so when a check breaks out, id still names the view
    // that failed. Checks run in the order written and only the first miss is reported: if both
    // et_ACIT and title_bar were absent, the exception names et_ACIT.
    missingId: {
      id = R.id.btn_ok;
      // findChildViewById searches the children of rootView and returns null when nothing matches,
      // so an id placed on rootView itself would not be found. Its generic result is cast on
      // assignment, so a view of another class under this id fails with ClassCastException instead
      // of a null.
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_ACIT;
      EditText etACIT = ViewBindings.findChildViewById(rootView, id);
      if (etACIT == null) {
        break missingId;
      }

      id = R.id.iv_calling_setup_ic;
      ImageView ivCallingSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_camDireDect_setup_ic;
      ImageView ivCamDireDectSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivCamDireDectSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_distraction_setup_ic;
      ImageView ivDistractionSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivDistractionSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_drink_setup_ic;
      ImageView ivDrinkSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivDrinkSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_fatigue_setup_ic;
      ImageView ivFatigueSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivFatigueSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_nodriver_setup_ic;
      ImageView ivNodriverSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivNodriverSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_nomask_setup_ic;
      ImageView ivNomaskSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivNomaskSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_noseatbelt_setup_ic;
      ImageView ivNoseatbeltSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivNoseatbeltSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_sensitivity_right_arrow_ic;
      ImageView ivSensitivityRightArrowIc = ViewBindings.findChildViewById(rootView, id);
      if (ivSensitivityRightArrowIc == null) {
        break missingId;
      }

      id = R.id.iv_shelter_setup_ic;
      ImageView ivShelterSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivShelterSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_smoking_setup_ic;
      ImageView ivSmokingSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivSmokingSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_sunglass_setup_ic;
      ImageView ivSunglassSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivSunglassSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_yawn_setup_ic;
      ImageView ivYawnSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivYawnSetupIc == null) {
        break missingId;
      }

      id = R.id.rl_ACIT;
      ShapeRelativeLayout rlACIT = ViewBindings.findChildViewById(rootView, id);
      if (rlACIT == null) {
        break missingId;
      }

      id = R.id.rl_Calling;
      ShapeRelativeLayout rlCalling = ViewBindings.findChildViewById(rootView, id);
      if (rlCalling == null) {
        break missingId;
      }

      id = R.id.rl_CamDireDect;
      ShapeRelativeLayout rlCamDireDect = ViewBindings.findChildViewById(rootView, id);
      if (rlCamDireDect == null) {
        break missingId;
      }

      id = R.id.rl_Distraction;
      ShapeRelativeLayout rlDistraction = ViewBindings.findChildViewById(rootView, id);
      if (rlDistraction == null) {
        break missingId;
      }

      id = R.id.rl_Drink;
      ShapeRelativeLayout rlDrink = ViewBindings.findChildViewById(rootView, id);
      if (rlDrink == null) {
        break missingId;
      }

      id = R.id.rl_Fatigue;
      ShapeRelativeLayout rlFatigue = ViewBindings.findChildViewById(rootView, id);
      if (rlFatigue == null) {
        break missingId;
      }

      id = R.id.rl_NoDriver;
      ShapeRelativeLayout rlNoDriver = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDriver == null) {
        break missingId;
      }

      id = R.id.rl_NoMask;
      ShapeRelativeLayout rlNoMask = ViewBindings.findChildViewById(rootView, id);
      if (rlNoMask == null) {
        break missingId;
      }

      id = R.id.rl_NoSeatbelt;
      ShapeRelativeLayout rlNoSeatbelt = ViewBindings.findChildViewById(rootView, id);
      if (rlNoSeatbelt == null) {
        break missingId;
      }

      id = R.id.rl_sensitivity;
      ShapeRelativeLayout rlSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (rlSensitivity == null) {
        break missingId;
      }

      id = R.id.rl_Shelter;
      ShapeRelativeLayout rlShelter = ViewBindings.findChildViewById(rootView, id);
      if (rlShelter == null) {
        break missingId;
      }

      id = R.id.rl_smoking;
      ShapeRelativeLayout rlSmoking = ViewBindings.findChildViewById(rootView, id);
      if (rlSmoking == null) {
        break missingId;
      }

      id = R.id.rl_Sunglass;
      ShapeRelativeLayout rlSunglass = ViewBindings.findChildViewById(rootView, id);
      if (rlSunglass == null) {
        break missingId;
      }

      id = R.id.rl_Yawn;
      ShapeRelativeLayout rlYawn = ViewBindings.findChildViewById(rootView, id);
      if (rlYawn == null) {
        break missingId;
      }

      // The switch lookups come after every row lookup, so a missing switch is reported only when
      // all fourteen rows were found.
      id = R.id.sb_calling;
      SwitchButton sbCalling = ViewBindings.findChildViewById(rootView, id);
      if (sbCalling == null) {
        break missingId;
      }

      id = R.id.sb_CamDireDect;
      SwitchButton sbCamDireDect = ViewBindings.findChildViewById(rootView, id);
      if (sbCamDireDect == null) {
        break missingId;
      }

      id = R.id.sb_distraction;
      SwitchButton sbDistraction = ViewBindings.findChildViewById(rootView, id);
      if (sbDistraction == null) {
        break missingId;
      }

      id = R.id.sb_Drink;
      SwitchButton sbDrink = ViewBindings.findChildViewById(rootView, id);
      if (sbDrink == null) {
        break missingId;
      }

      id = R.id.sb_fatigue;
      SwitchButton sbFatigue = ViewBindings.findChildViewById(rootView, id);
      if (sbFatigue == null) {
        break missingId;
      }

      id = R.id.sb_NoDriver;
      SwitchButton sbNoDriver = ViewBindings.findChildViewById(rootView, id);
      if (sbNoDriver == null) {
        break missingId;
      }

      id = R.id.sb_NoMask;
      SwitchButton sbNoMask = ViewBindings.findChildViewById(rootView, id);
      if (sbNoMask == null) {
        break missingId;
      }

      id = R.id.sb_NoSeatbelt;
      SwitchButton sbNoSeatbelt = ViewBindings.findChildViewById(rootView, id);
      if (sbNoSeatbelt == null) {
        break missingId;
      }

      id = R.id.sb_Shelter;
      SwitchButton sbShelter = ViewBindings.findChildViewById(rootView, id);
      if (sbShelter == null) {
        break missingId;
      }

      id = R.id.sb_smoking;
      SwitchButton sbSmoking = ViewBindings.findChildViewById(rootView, id);
      if (sbSmoking == null) {
        break missingId;
      }

      id = R.id.sb_Sunglass;
      SwitchButton sbSunglass = ViewBindings.findChildViewById(rootView, id);
      if (sbSunglass == null) {
        break missingId;
      }

      id = R.id.sb_Yawn;
      SwitchButton sbYawn = ViewBindings.findChildViewById(rootView, id);
      if (sbYawn == null) {
        break missingId;
      }

      // title_bar and tv_Sensitivity are checked last, so either one is named in the exception
      // only when every earlier id resolved.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_Sensitivity;
      TextView tvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitivity == null) {
        break missingId;
      }

      // Reached only when all 43 lookups succeeded; the argument order here must track the
      // constructor's parameter list exactly.
      return new FkDmsFragmentBinding((LinearLayout) rootView, btnOk, etACIT, ivCallingSetupIc,
          ivCamDireDectSetupIc, ivDistractionSetupIc, ivDrinkSetupIc, ivFatigueSetupIc,
          ivNodriverSetupIc, ivNomaskSetupIc, ivNoseatbeltSetupIc, ivSensitivityRightArrowIc,
          ivShelterSetupIc, ivSmokingSetupIc, ivSunglassSetupIc, ivYawnSetupIc, rlACIT, rlCalling,
          rlCamDireDect, rlDistraction, rlDrink, rlFatigue, rlNoDriver, rlNoMask, rlNoSeatbelt,
          rlSensitivity, rlShelter, rlSmoking, rlSunglass, rlYawn, sbCalling, sbCamDireDect,
          sbDistraction, sbDrink, sbFatigue, sbNoDriver, sbNoMask, sbNoSeatbelt, sbShelter,
          sbSmoking, sbSunglass, sbYawn, titleBar, tvSensitivity);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object; the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
