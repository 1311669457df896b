/*
 * Turns the preview_layout view tree into one object whose final fields hold typed references to
 * every view the layout must contain. Both `inflate` overloads build the tree and pass its root to
 * `bind`. `bind` looks up each required view by its resource ID, in a fixed order, and calls the
 * private constructor only after every lookup has succeeded. The first ID that cannot be found
 * ends the lookups and surfaces as a `NullPointerException` that names that ID. The root
 * `RelativeLayout` is stored twice: once as the value `getRoot` returns and once as the public
 * `rlLayout` field.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.inseecam.ui.widget.SnapshotNotifyView;

import com.android.opengl.GLTextureView;
import com.hjq.shape.view.ShapeTextView;

/**
 * Instances only come from `bind`, so a constructed binding always has all of its view fields
 * non-null. Adding a view to the binding takes five matching edits: a field, a constructor
 * parameter, an assignment, a lookup in `bind`, and an argument in the constructor call.
 */
public final class PreviewLayoutBinding implements ViewBinding {
    /**
     * Returned by `getRoot`. It is the same object as `rlLayout`, because `bind` passes the root
     * view for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from `R.id.chronometer`, which is the first lookup in `bind`. If it is missing, that
     * ID is the one reported, whatever else is also absent.
     */
    @NonNull
    public final Chronometer chronometer;

    /**
     * A separate view from `chronometer`, bound from its own ID `chronometer_land`. The two are
     * found and held independently.
     */
    @NonNull
    public final Chronometer chronometerLand;

    @NonNull
    public final AppCompatImageView cursor;

    /**
     * The view under `cv_snapshot_thumb` must really be a `SnapshotNotifyView`. Assigning the
     * generic result of `findChildViewById` to this type adds a runtime cast, so a different class
     * fails in `bind` with `ClassCastException`, not with the missing-view error.
     */
    @NonNull
    public final SnapshotNotifyView cvSnapshotThumb;

    @NonNull
    public final CardView cvWarning;

    @NonNull
    public final FrameLayout flSnapshot;

    /**
     * The view under `gl_preview` must be a `GLTextureView`. As with every field here, a type
     * mismatch throws `ClassCastException` in `bind` rather than leaving the field null.
     */
    @NonNull
    public final GLTextureView glPreview;

    @NonNull
    public final AppCompatImageView ivBackLandscape;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final AppCompatImageView ivCursorLandscape;

    /**
     * Typed as `AppCompatImageButton`, like `ivResolutionPortrait`. Most of the other `iv` fields
     * are `AppCompatImageView` and `ivBattery` is a plain `ImageView`, so the layout must declare
     * these IDs with matching classes.
     */
    @NonNull
    public final AppCompatImageButton ivFullScreen;

    @NonNull
    public final AppCompatImageView ivHorLandscape;

    @NonNull
    public final AppCompatImageView ivMoreLandscape;

    @NonNull
    public final AppCompatImageView ivRecordLandscape;

    @NonNull
    public final AppCompatImageButton ivResolutionPortrait;

    @NonNull
    public final AppCompatImageView ivSnapshotLandscape;

    @NonNull
    public final AppCompatImageView ivVerLandscape;

    @NonNull
    public final LinearLayout llBattery;

    @NonNull
    public final LinearLayout llChronometer;

    @NonNull
    public final LinearLayout llChronometerLand;

    @NonNull
    public final LinearLayout llFrameBitRate;

    /**
     * Typed as `LinearLayoutCompat`, not `LinearLayout` like the other `ll` fields. The layout
     * element with this ID must be that class or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat llResolutionPortrait;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlLandscape;

    /**
     * Not looked up by ID. `bind` fills it by casting the root view, so it always refers to the
     * same instance `getRoot` returns.
     */
    @NonNull
    public final RelativeLayout rlLayout;

    @NonNull
    public final RelativeLayout rlPortrait;

    /**
     * The first of four `SeekBar` fields, bound from `sb_brightness`, `sb_chroma`, `sb_contract`
     * and `sb_saturation`. Each one is required, and a missing one stops binding at that ID.
     */
    @NonNull
    public final SeekBar sbBrightness;

    @NonNull
    public final SeekBar sbChroma;

    @NonNull
    public final SeekBar sbContract;

    @NonNull
    public final SeekBar sbSaturation;

    @NonNull
    public final NestedScrollView svSettingsLandscape;

    @NonNull
    public final Toolbar toolbarLandscape;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvBitRate;

    /**
     * A distinct view from `tvBitRate`, bound from `tv_bit_rate2`; `tvFrameRate2` likewise sits
     * beside `tvFrameRate`. Both members of each pair must be present in the layout.
     */
    @NonNull
    public final TextView tvBitRate2;

    @NonNull
    public final TextView tvBrightness;

    @NonNull
    public final TextView tvChroma;

    @NonNull
    public final TextView tvContract;

    @NonNull
    public final AppCompatTextView tvCurrentResolutionPortrait;

    @NonNull
    public final TextView tvFrameRate;

    @NonNull
    public final TextView tvFrameRate2;

    @NonNull
    public final TextView tvResolution;

    /**
     * `ShapeTextView` comes from the `com.hjq.shape` library. Three IDs must resolve to it:
     * `tv_resolution_hd_landscape`, `tv_resolution_vga_landscape` and
     * `tv_top_resolution_portrait`.
     */
    @NonNull
    public final ShapeTextView tvResolutionHdLandscape;

    @NonNull
    public final ShapeTextView tvResolutionVgaLandscape;

    @NonNull
    public final TextView tvSaturation;

    @NonNull
    public final AppCompatTextView tvSsidLandscape;

    @NonNull
    public final ShapeTextView tvTopResolutionPortrait;

    /**
     * Private, so the only route to an instance is `bind`. That method calls it only after all 47
     * lookups have returned non-null views. Parameter order must match the argument order of the
     * call in `bind`; many neighbouring parameters share a type, so a swap would still compile and
     * silently bind the wrong view.
     */
    private PreviewLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Chronometer chronometer,
            @NonNull Chronometer chronometerLand,
            @NonNull AppCompatImageView cursor,
            @NonNull SnapshotNotifyView cvSnapshotThumb,
            @NonNull CardView cvWarning,
            @NonNull FrameLayout flSnapshot,
            @NonNull GLTextureView glPreview,
            @NonNull AppCompatImageView ivBackLandscape,
            @NonNull ImageView ivBattery,
            @NonNull AppCompatImageView ivCursorLandscape,
            @NonNull AppCompatImageButton ivFullScreen,
            @NonNull AppCompatImageView ivHorLandscape,
            @NonNull AppCompatImageView ivMoreLandscape,
            @NonNull AppCompatImageView ivRecordLandscape,
            @NonNull AppCompatImageButton ivResolutionPortrait,
            @NonNull AppCompatImageView ivSnapshotLandscape,
            @NonNull AppCompatImageView ivVerLandscape,
            @NonNull LinearLayout llBattery,
            @NonNull LinearLayout llChronometer,
            @NonNull LinearLayout llChronometerLand,
            @NonNull LinearLayout llFrameBitRate,
            @NonNull LinearLayoutCompat llResolutionPortrait,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout rlLandscape,
            @NonNull RelativeLayout rlLayout,
            @NonNull RelativeLayout rlPortrait,
            @NonNull SeekBar sbBrightness,
            @NonNull SeekBar sbChroma,
            @NonNull SeekBar sbContract,
            @NonNull SeekBar sbSaturation,
            @NonNull NestedScrollView svSettingsLandscape,
            @NonNull Toolbar toolbarLandscape,
            @NonNull TextView tvBattery,
            @NonNull TextView tvBitRate,
            @NonNull TextView tvBitRate2,
            @NonNull TextView tvBrightness,
            @NonNull TextView tvChroma,
            @NonNull TextView tvContract,
            @NonNull AppCompatTextView tvCurrentResolutionPortrait,
            @NonNull TextView tvFrameRate,
            @NonNull TextView tvFrameRate2,
            @NonNull TextView tvResolution,
            @NonNull ShapeTextView tvResolutionHdLandscape,
            @NonNull ShapeTextView tvResolutionVgaLandscape,
            @NonNull TextView tvSaturation,
            @NonNull AppCompatTextView tvSsidLandscape,
            @NonNull ShapeTextView tvTopResolutionPortrait
    ) {
        this.rootView = rootView;
        this.chronometer = chronometer;
        this.chronometerLand = chronometerLand;
        this.cursor = cursor;
        this.cvSnapshotThumb = cvSnapshotThumb;
        this.cvWarning = cvWarning;
        this.flSnapshot = flSnapshot;
        this.glPreview = glPreview;
        this.ivBackLandscape = ivBackLandscape;
        this.ivBattery = ivBattery;
        this.ivCursorLandscape = ivCursorLandscape;
        this.ivFullScreen = ivFullScreen;
        this.ivHorLandscape = ivHorLandscape;
        this.ivMoreLandscape = ivMoreLandscape;
        this.ivRecordLandscape = ivRecordLandscape;
        this.ivResolutionPortrait = ivResolutionPortrait;
        this.ivSnapshotLandscape = ivSnapshotLandscape;
        this.ivVerLandscape = ivVerLandscape;
        this.llBattery = llBattery;
        this.llChronometer = llChronometer;
        this.llChronometerLand = llChronometerLand;
        this.llFrameBitRate = llFrameBitRate;
        this.llResolutionPortrait = llResolutionPortrait;
        this.progressBar = progressBar;
        this.rlLandscape = rlLandscape;
        this.rlLayout = rlLayout;
        this.rlPortrait = rlPortrait;
        this.sbBrightness = sbBrightness;
        this.sbChroma = sbChroma;
        this.sbContract = sbContract;
        this.sbSaturation = sbSaturation;
        this.svSettingsLandscape = svSettingsLandscape;
        this.toolbarLandscape = toolbarLandscape;
        this.tvBattery = tvBattery;
        this.tvBitRate = tvBitRate;
        this.tvBitRate2 = tvBitRate2;
        this.tvBrightness = tvBrightness;
        this.tvChroma = tvChroma;
        this.tvContract = tvContract;
        this.tvCurrentResolutionPortrait = tvCurrentResolutionPortrait;
        this.tvFrameRate = tvFrameRate;
        this.tvFrameRate2 = tvFrameRate2;
        this.tvResolution = tvResolution;
        this.tvResolutionHdLandscape = tvResolutionHdLandscape;
        this.tvResolutionVgaLandscape = tvResolutionVgaLandscape;
        this.tvSaturation = tvSaturation;
        this.tvSsidLandscape = tvSsidLandscape;
        this.tvTopResolutionPortrait = tvTopResolutionPortrait;
    }

    /**
     * The return type is narrowed from the interface's `View` to `RelativeLayout`, so callers need
     * no cast to use the root as that class.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the inflated tree is left detached, and its root carries no
     * layout parameters from a container.
     */
    @NonNull
    public static PreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step. Any failure from `bind` propagates from here after the tree
     * is built, and after it has been added to parent when `attachToParent` is true.
     */
    @NonNull
    public static PreviewLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Inflating with `attachToRoot` false keeps `root` pointing at the layout's own
        // `RelativeLayout`, which `bind` requires. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.preview_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever `attachToParent` is true. The view is attached
            // before binding, so it stays in the parent even if `bind` then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view tree inflated elsewhere, as long as its root is a `RelativeLayout`
     * that contains every required ID. `ViewBindings.findChildViewById` only searches below the
     * root, which is why the root itself is taken by a cast instead.
     */
    @NonNull
    public static PreviewLayoutBinding bind(@NonNull View rootView) {
        // The first view that is not found leaves the block with its ID in id.
        int id;
        // The success path returns from inside this block, so the statements after it run only
        // after a `break`. For example, if `chronometer` and `chronometer_land` are found but
        // `cursor` is not, `id` equals `R.id.cursor` and only that name appears in the message.
        missingId: {
            // Lookups run in alphabetical order of ID name, the same order as the fields. When
            // several views are missing, the error reports the one whose ID name sorts first.
            id = R.id.chronometer;
            Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            id = R.id.chronometer_land;
            Chronometer chronometerLand = ViewBindings.findChildViewById(rootView, id);
            if (chronometerLand == null) {
                break missingId;
            }

            id = R.id.cursor;
            AppCompatImageView cursor = ViewBindings.findChildViewById(rootView, id);
            if (cursor == null) {
                break missingId;
            }

            id = R.id.cv_snapshot_thumb;
            SnapshotNotifyView cvSnapshotThumb = ViewBindings.findChildViewById(rootView, id);
            if (cvSnapshotThumb == null) {
                break missingId;
            }

            id = R.id.cv_warning;
            CardView cvWarning = ViewBindings.findChildViewById(rootView, id);
            if (cvWarning == null) {
                break missingId;
            }

            id = R.id.fl_snapshot;
            FrameLayout flSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (flSnapshot == null) {
                break missingId;
            }

            id = R.id.gl_preview;
            GLTextureView glPreview = ViewBindings.findChildViewById(rootView, id);
            if (glPreview == null) {
                break missingId;
            }

            id = R.id.iv_back_landscape;
            AppCompatImageView ivBackLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivBackLandscape == null) {
                break missingId;
            }

            id = R.id.iv_battery;
            ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) {
                break missingId;
            }

            id = R.id.iv_cursor_landscape;
            AppCompatImageView ivCursorLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivCursorLandscape == null) {
                break missingId;
            }

            id = R.id.iv_full_screen;
            AppCompatImageButton ivFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_hor_landscape;
            AppCompatImageView ivHorLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivHorLandscape == null) {
                break missingId;
            }

            id = R.id.iv_more_landscape;
            AppCompatImageView ivMoreLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreLandscape == null) {
                break missingId;
            }

            id = R.id.iv_record_landscape;
            AppCompatImageView ivRecordLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivRecordLandscape == null) {
                break missingId;
            }

            id = R.id.iv_resolution_portrait;
            AppCompatImageButton ivResolutionPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivResolutionPortrait == null) {
                break missingId;
            }

            id = R.id.iv_snapshot_landscape;
            AppCompatImageView ivSnapshotLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivSnapshotLandscape == null) {
                break missingId;
            }

            id = R.id.iv_ver_landscape;
            AppCompatImageView ivVerLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivVerLandscape == null) {
                break missingId;
            }

            id = R.id.ll_battery;
            LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
            if (llBattery == null) {
                break missingId;
            }

            id = R.id.ll_chronometer;
            LinearLayout llChronometer = ViewBindings.findChildViewById(rootView, id);
            if (llChronometer == null) {
                break missingId;
            }

            id = R.id.ll_chronometer_land;
            LinearLayout llChronometerLand = ViewBindings.findChildViewById(rootView, id);
            if (llChronometerLand == null) {
                break missingId;
            }

            id = R.id.ll_frame_bit_rate;
            LinearLayout llFrameBitRate = ViewBindings.findChildViewById(rootView, id);
            if (llFrameBitRate == null) {
                break missingId;
            }

            id = R.id.ll_resolution_portrait;
            LinearLayoutCompat llResolutionPortrait = ViewBindings.findChildViewById(rootView, id);
            if (llResolutionPortrait == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_landscape;
            RelativeLayout rlLandscape = ViewBindings.findChildViewById(rootView, id);
            if (rlLandscape == null) {
                break missingId;
            }

            // Needs no null check and does not touch `id`, since the root passed in is used
            // directly. A root that is not a `RelativeLayout` throws `ClassCastException` here,
            // after the earlier lookups have already run.
            RelativeLayout rlLayout = (RelativeLayout) rootView;

            // Overwrites `id`, which still held `R.id.rl_landscape`; that value was not needed
            // once `rlLandscape` was found. Every lookup sets `id` just before searching, so a
            // `break` always carries the ID that failed.
            id = R.id.rl_portrait;
            RelativeLayout rlPortrait = ViewBindings.findChildViewById(rootView, id);
            if (rlPortrait == null) {
                break missingId;
            }

            id = R.id.sb_brightness;
            SeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
            if (sbBrightness == null) {
                break missingId;
            }

            id = R.id.sb_chroma;
            SeekBar sbChroma = ViewBindings.findChildViewById(rootView, id);
            if (sbChroma == null) {
                break missingId;
            }

            id = R.id.sb_contract;
            SeekBar sbContract = ViewBindings.findChildViewById(rootView, id);
            if (sbContract == null) {
                break missingId;
            }

            id = R.id.sb_saturation;
            SeekBar sbSaturation = ViewBindings.findChildViewById(rootView, id);
            if (sbSaturation == null) {
                break missingId;
            }

            id = R.id.sv_settings_landscape;
            NestedScrollView svSettingsLandscape = ViewBindings.findChildViewById(rootView, id);
            if (svSettingsLandscape == null) {
                break missingId;
            }

            id = R.id.toolbar_landscape;
            Toolbar toolbarLandscape = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLandscape == null) {
                break missingId;
            }

            id = R.id.tv_battery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tv_bit_rate;
            TextView tvBitRate = ViewBindings.findChildViewById(rootView, id);
            if (tvBitRate == null) {
                break missingId;
            }

            id = R.id.tv_bit_rate2;
            TextView tvBitRate2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBitRate2 == null) {
                break missingId;
            }

            id = R.id.tv_brightness;
            TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
            if (tvBrightness == null) {
                break missingId;
            }

            id = R.id.tv_chroma;
            TextView tvChroma = ViewBindings.findChildViewById(rootView, id);
            if (tvChroma == null) {
                break missingId;
            }

            id = R.id.tv_contract;
            TextView tvContract = ViewBindings.findChildViewById(rootView, id);
            if (tvContract == null) {
                break missingId;
            }

            id = R.id.tv_current_resolution_portrait;
            AppCompatTextView tvCurrentResolutionPortrait = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentResolutionPortrait == null) {
                break missingId;
            }

            id = R.id.tv_frame_rate;
            TextView tvFrameRate = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameRate == null) {
                break missingId;
            }

            id = R.id.tv_frame_rate2;
            TextView tvFrameRate2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameRate2 == null) {
                break missingId;
            }

            id = R.id.tv_resolution;
            TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvResolution == null) {
                break missingId;
            }

            id = R.id.tv_resolution_hd_landscape;
            ShapeTextView tvResolutionHdLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvResolutionHdLandscape == null) {
                break missingId;
            }

            id = R.id.tv_resolution_vga_landscape;
            ShapeTextView tvResolutionVgaLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvResolutionVgaLandscape == null) {
                break missingId;
            }

            id = R.id.tv_saturation;
            TextView tvSaturation = ViewBindings.findChildViewById(rootView, id);
            if (tvSaturation == null) {
                break missingId;
            }

            id = R.id.tv_ssid_landscape;
            AppCompatTextView tvSsidLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvSsidLandscape == null) {
                break missingId;
            }

            id = R.id.tv_top_resolution_portrait;
            ShapeTextView tvTopResolutionPortrait = ViewBindings.findChildViewById(rootView, id);
            if (tvTopResolutionPortrait == null) {
                break missingId;
            }

            // Reached only when every local above is non-null. The root is cast again here; this
            // cannot fail, because the same cast already succeeded for `rlLayout`.
            return new PreviewLayoutBinding((RelativeLayout) rootView, chronometer,
                    chronometerLand, cursor, cvSnapshotThumb, cvWarning, flSnapshot,
                    glPreview, ivBackLandscape, ivBattery, ivCursorLandscape, ivFullScreen,
                    ivHorLandscape, ivMoreLandscape, ivRecordLandscape, ivResolutionPortrait,
                    ivSnapshotLandscape, ivVerLandscape, llBattery, llChronometer, llChronometerLand,
                    llFrameBitRate, llResolutionPortrait, progressBar, rlLandscape, rlLayout,
                    rlPortrait, sbBrightness, sbChroma, sbContract, sbSaturation,
                    svSettingsLandscape, toolbarLandscape, tvBattery, tvBitRate, tvBitRate2,
                    tvBrightness, tvChroma, tvContract, tvCurrentResolutionPortrait, tvFrameRate,
                    tvFrameRate2, tvResolution, tvResolutionHdLandscape, tvResolutionVgaLandscape,
                    tvSaturation, tvSsidLandscape, tvTopResolutionPortrait);
        }
        // Converts the numeric ID into its full resource name, in the form package:type/entry, so
        // the message identifies the view that is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as `NullPointerException`, the same type
        // `InseecamActivityBinding.bind` throws. Callers that catch one type therefore handle both
        // bindings.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
