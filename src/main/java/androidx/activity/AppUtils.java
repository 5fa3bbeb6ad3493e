/*
 * Collects unrelated static helpers and shared constants: color math from Lab and sRGB values,
 * emptiness and argument checks, date formatting and parsing, lock-free request counters on
 * AtomicLong, searches over sorted arrays, AES-CBC string encryption with a per-process key or a
 * caller key, and a small two-round byte cipher. The byte cipher is layered: decryptByte derives
 * two round keys with permuteBits and then calls cipherRound twice, and cipherRound reads
 * decodeTableK and decodeTableL. Every AES method reads the shared static IV arrays, and two of
 * them also read processAesKey, so changing those fields changes every later encryption and
 * decryption. The instance methods serve the class's roles as a Glide transcoder, a Gson object
 * constructor and a CardView and View helper. setViewVisibility caches a reflected field in static
 * state on its first call.
 */
package androidx.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.google.gson.internal.ObjectConstructor;

import app.base.PaymentRequest;

import pririmex.korea.activity.MainActivity;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements ResourceTranscoder by handing its input back unchanged and ObjectConstructor by
 * building a fresh map on each call; apart from these and a few View and CardView helpers, every
 * member is static and needs no instance.
 */
public class AppUtils implements ResourceTranscoder, ObjectConstructor {
    public static String textA = "";
    public static String textB = "";
    public static String textC = "";
    public static String textD = "";
    public static String textE = "";
    public static boolean useFallbackAlpha;
    public static boolean isPermissionChecked;
    public static boolean isTimeoutReached;
    public static boolean hasFocusListener;
    public static boolean isRetryEnabled;
    public static int defaultVersion = 1;
    public static int timeoutMillis = 5000;
    public static int retryCount;
    public static int longTimeoutMillis = 20000;
    public static String textT = "";
    public static String textU = "";
    public static String textV = "";
    public static String textW = "";
    public static String textX = "";
    public static String textY = "";
    public static String textZ = "";
    public static String lastErrorMessage;
    /**
     * Holds the reflected View field that setViewVisibility writes. It stays null when the lookup
     * failed, and setViewVisibility then returns without touching the view.
     */
    public static Field viewFlagsField;
    /**
     * Becomes true after the first lookup whether or not it found the field, so a missing field
     * costs one reflective lookup per process rather than one per call.
     */
    public static boolean viewFlagsFieldFetched;
    public static final float[][] rgbToXyzMatrix = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] xyzToRgbMatrix = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Scales the relative X, Y and Z that labToColor computes to the reference-white scale, where
     * Y runs to 100, before they reach ColorUtils.XYZToColor.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbToXyzMatrixSrgb = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    public static Object cachedReference = null;
    /**
     * Shared instance; sync locks on its receiver, so callers that all use this object wait on one
     * monitor.
     */
    public static final AppUtils instance = new AppUtils();
    /**
     * IV for decryptAes, encryptAesWithKey and decryptAesWithKey, while encryptAes reads ivZeros.
     * Both arrays are public and mutable. A round trip through encryptAes and decryptAes works
     * only while the two hold the same bytes, and a round trip with a caller key works only while
     * ivBytes is unchanged between the calls. Each array must stay sixteen bytes long, the AES
     * block size, or cipher.init throws InvalidAlgorithmParameterException.
     */
    public static byte[] ivBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Each styleable array lists attribute ids, and its order fixes the index of each attribute in
     * a TypedArray obtained with it, so inserting or reordering an entry shifts every later index.
     */
    public static final int[] recyclerViewStyleable = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, pririmex.split.quick.R.attr.fastScrollEnabled, pririmex.split.quick.R.attr.fastScrollHorizontalThumbDrawable, pririmex.split.quick.R.attr.fastScrollHorizontalTrackDrawable, pririmex.split.quick.R.attr.fastScrollVerticalThumbDrawable, pririmex.split.quick.R.attr.fastScrollVerticalTrackDrawable, pririmex.split.quick.R.attr.layoutManager, pririmex.split.quick.R.attr.reverseLayout, pririmex.split.quick.R.attr.spanCount, pririmex.split.quick.R.attr.stackFromEnd};
    public static final int[] appBarLayoutStyleable = {pririmex.split.quick.R.attr.layout_scrollFlags, pririmex.split.quick.R.attr.layout_scrollInterpolator};
    public static final int[] bottomSheetStyleable = {android.R.attr.elevation, pririmex.split.quick.R.attr.backgroundTint, pririmex.split.quick.R.attr.behavior_draggable, pririmex.split.quick.R.attr.behavior_expandedOffset, pririmex.split.quick.R.attr.behavior_fitToContents, pririmex.split.quick.R.attr.behavior_halfExpandedRatio, pririmex.split.quick.R.attr.behavior_hideable, pririmex.split.quick.R.attr.behavior_peekHeight, pririmex.split.quick.R.attr.behavior_saveFlags, pririmex.split.quick.R.attr.behavior_skipCollapsed, pririmex.split.quick.R.attr.gestureInsetBottomIgnored, pririmex.split.quick.R.attr.shapeAppearance, pririmex.split.quick.R.attr.shapeAppearanceOverlay};
    public static final int[] cardViewStyleable = {android.R.attr.minWidth, android.R.attr.minHeight, pririmex.split.quick.R.attr.cardBackgroundColor, pririmex.split.quick.R.attr.cardCornerRadius, pririmex.split.quick.R.attr.cardElevation, pririmex.split.quick.R.attr.cardMaxElevation, pririmex.split.quick.R.attr.cardPreventCornerOverlap, pririmex.split.quick.R.attr.cardUseCompatPadding, pririmex.split.quick.R.attr.contentPadding, pririmex.split.quick.R.attr.contentPaddingBottom, pririmex.split.quick.R.attr.contentPaddingLeft, pririmex.split.quick.R.attr.contentPaddingRight, pririmex.split.quick.R.attr.contentPaddingTop};
    public static final int[] chipStyleable = {android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, pririmex.split.quick.R.attr.checkedIcon, pririmex.split.quick.R.attr.checkedIconEnabled, pririmex.split.quick.R.attr.checkedIconTint, pririmex.split.quick.R.attr.checkedIconVisible, pririmex.split.quick.R.attr.chipBackgroundColor, pririmex.split.quick.R.attr.chipCornerRadius, pririmex.split.quick.R.attr.chipEndPadding, pririmex.split.quick.R.attr.chipIcon, pririmex.split.quick.R.attr.chipIconEnabled, pririmex.split.quick.R.attr.chipIconSize, pririmex.split.quick.R.attr.chipIconTint, pririmex.split.quick.R.attr.chipIconVisible, pririmex.split.quick.R.attr.chipMinHeight, pririmex.split.quick.R.attr.chipMinTouchTargetSize, pririmex.split.quick.R.attr.chipStartPadding, pririmex.split.quick.R.attr.chipStrokeColor, pririmex.split.quick.R.attr.chipStrokeWidth, pririmex.split.quick.R.attr.chipSurfaceColor, pririmex.split.quick.R.attr.closeIcon, pririmex.split.quick.R.attr.closeIconEnabled, pririmex.split.quick.R.attr.closeIconEndPadding, pririmex.split.quick.R.attr.closeIconSize, pririmex.split.quick.R.attr.closeIconStartPadding, pririmex.split.quick.R.attr.closeIconTint, pririmex.split.quick.R.attr.closeIconVisible, pririmex.split.quick.R.attr.ensureMinTouchTargetSize, pririmex.split.quick.R.attr.hideMotionSpec, pririmex.split.quick.R.attr.iconEndPadding, pririmex.split.quick.R.attr.iconStartPadding, pririmex.split.quick.R.attr.rippleColor, pririmex.split.quick.R.attr.shapeAppearance, pririmex.split.quick.R.attr.shapeAppearanceOverlay, pririmex.split.quick.R.attr.showMotionSpec, pririmex.split.quick.R.attr.textEndPadding, pririmex.split.quick.R.attr.textStartPadding};
    public static final int[] chipGroupStyleable = {pririmex.split.quick.R.attr.checkedChip, pririmex.split.quick.R.attr.chipSpacing, pririmex.split.quick.R.attr.chipSpacingHorizontal, pririmex.split.quick.R.attr.chipSpacingVertical, pririmex.split.quick.R.attr.selectionRequired, pririmex.split.quick.R.attr.singleLine, pririmex.split.quick.R.attr.singleSelection};
    public static final int[] extendedFabStyleable = {pririmex.split.quick.R.attr.behavior_autoHide, pririmex.split.quick.R.attr.behavior_autoShrink};
    public static final int[] fabBehaviorStyleable = {pririmex.split.quick.R.attr.behavior_autoHide};
    public static final int[] flowStyleable = {pririmex.split.quick.R.attr.itemSpacing, pririmex.split.quick.R.attr.lineSpacing};
    public static final int[] frameLayoutStyleable = {android.R.attr.foreground, android.R.attr.foregroundGravity, pririmex.split.quick.R.attr.foregroundInsidePadding};
    public static final int[] insetDrawableStyleable = {pririmex.split.quick.R.attr.backgroundInsetBottom, pririmex.split.quick.R.attr.backgroundInsetEnd, pririmex.split.quick.R.attr.backgroundInsetStart, pririmex.split.quick.R.attr.backgroundInsetTop};
    public static final int[] editTextStyleable = {android.R.attr.inputType};
    public static final int[] materialButtonStyleable = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, pririmex.split.quick.R.attr.backgroundTint, pririmex.split.quick.R.attr.backgroundTintMode, pririmex.split.quick.R.attr.cornerRadius, pririmex.split.quick.R.attr.elevation, pririmex.split.quick.R.attr.icon, pririmex.split.quick.R.attr.iconGravity, pririmex.split.quick.R.attr.iconPadding, pririmex.split.quick.R.attr.iconSize, pririmex.split.quick.R.attr.iconTint, pririmex.split.quick.R.attr.iconTintMode, pririmex.split.quick.R.attr.rippleColor, pririmex.split.quick.R.attr.shapeAppearance, pririmex.split.quick.R.attr.shapeAppearanceOverlay, pririmex.split.quick.R.attr.strokeColor, pririmex.split.quick.R.attr.strokeWidth};
    public static final int[] materialButtonGroupStyleable = {pririmex.split.quick.R.attr.checkedButton, pririmex.split.quick.R.attr.selectionRequired, pririmex.split.quick.R.attr.singleSelection};
    public static final int[] materialCalendarStyleable = {android.R.attr.windowFullscreen, pririmex.split.quick.R.attr.dayInvalidStyle, pririmex.split.quick.R.attr.daySelectedStyle, pririmex.split.quick.R.attr.dayStyle, pririmex.split.quick.R.attr.dayTodayStyle, pririmex.split.quick.R.attr.rangeFillColor, pririmex.split.quick.R.attr.yearSelectedStyle, pririmex.split.quick.R.attr.yearStyle, pririmex.split.quick.R.attr.yearTodayStyle};
    public static final int[] navigationRailStyleable = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, pririmex.split.quick.R.attr.itemFillColor, pririmex.split.quick.R.attr.itemShapeAppearance, pririmex.split.quick.R.attr.itemShapeAppearanceOverlay, pririmex.split.quick.R.attr.itemStrokeColor, pririmex.split.quick.R.attr.itemStrokeWidth, pririmex.split.quick.R.attr.itemTextColor};
    public static final int[] materialCardStyleable = {android.R.attr.checkable, pririmex.split.quick.R.attr.cardForegroundColor, pririmex.split.quick.R.attr.checkedIcon, pririmex.split.quick.R.attr.checkedIconTint, pririmex.split.quick.R.attr.rippleColor, pririmex.split.quick.R.attr.shapeAppearance, pririmex.split.quick.R.attr.shapeAppearanceOverlay, pririmex.split.quick.R.attr.state_dragged, pririmex.split.quick.R.attr.strokeColor, pririmex.split.quick.R.attr.strokeWidth};
    public static final int[] compoundButtonStyleable = {pririmex.split.quick.R.attr.buttonTint, pririmex.split.quick.R.attr.useMaterialThemeColors};
    public static final int[] materialSwitchStyleable = {pririmex.split.quick.R.attr.buttonTint, pririmex.split.quick.R.attr.useMaterialThemeColors};
    public static final int[] shapeStyleable = {pririmex.split.quick.R.attr.shapeAppearance, pririmex.split.quick.R.attr.shapeAppearanceOverlay};
    public static final int[] lineHeightStyleable = {android.R.attr.lineHeight, pririmex.split.quick.R.attr.lineHeight};
    public static final int[] textAppearanceLineHeightStyleable = {android.R.attr.textAppearance, android.R.attr.lineHeight, pririmex.split.quick.R.attr.lineHeight};
    public static final int[] overlapStyleable = {pririmex.split.quick.R.attr.behavior_overlapTop};
    public static final int[] cornerStyleable = {pririmex.split.quick.R.attr.cornerFamily, pririmex.split.quick.R.attr.cornerFamilyBottomLeft, pririmex.split.quick.R.attr.cornerFamilyBottomRight, pririmex.split.quick.R.attr.cornerFamilyTopLeft, pririmex.split.quick.R.attr.cornerFamilyTopRight, pririmex.split.quick.R.attr.cornerSize, pririmex.split.quick.R.attr.cornerSizeBottomLeft, pririmex.split.quick.R.attr.cornerSizeBottomRight, pririmex.split.quick.R.attr.cornerSizeTopLeft, pririmex.split.quick.R.attr.cornerSizeTopRight};
    public static final int[] snackbarStyleable = {android.R.attr.maxWidth, pririmex.split.quick.R.attr.actionTextColorAlpha, pririmex.split.quick.R.attr.animationMode, pririmex.split.quick.R.attr.backgroundOverlayColorAlpha, pririmex.split.quick.R.attr.backgroundTint, pririmex.split.quick.R.attr.backgroundTintMode, pririmex.split.quick.R.attr.elevation, pririmex.split.quick.R.attr.maxActionInlineWidth};
    public static final int[] textAppearanceStyleable = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, pririmex.split.quick.R.attr.fontFamily, pririmex.split.quick.R.attr.fontVariationSettings, pririmex.split.quick.R.attr.textAllCaps, pririmex.split.quick.R.attr.textLocale};
    public static final int[] textInputLayoutFocusStyleable = {pririmex.split.quick.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] textInputStyleable = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.hint, pririmex.split.quick.R.attr.boxBackgroundColor, pririmex.split.quick.R.attr.boxBackgroundMode, pririmex.split.quick.R.attr.boxCollapsedPaddingTop, pririmex.split.quick.R.attr.boxCornerRadiusBottomEnd, pririmex.split.quick.R.attr.boxCornerRadiusBottomStart, pririmex.split.quick.R.attr.boxCornerRadiusTopEnd, pririmex.split.quick.R.attr.boxCornerRadiusTopStart, pririmex.split.quick.R.attr.boxStrokeColor, pririmex.split.quick.R.attr.boxStrokeErrorColor, pririmex.split.quick.R.attr.boxStrokeWidth, pririmex.split.quick.R.attr.boxStrokeWidthFocused, pririmex.split.quick.R.attr.counterEnabled, pririmex.split.quick.R.attr.counterMaxLength, pririmex.split.quick.R.attr.counterOverflowTextAppearance, pririmex.split.quick.R.attr.counterOverflowTextColor, pririmex.split.quick.R.attr.counterTextAppearance, pririmex.split.quick.R.attr.counterTextColor, pririmex.split.quick.R.attr.endIconCheckable, pririmex.split.quick.R.attr.endIconContentDescription, pririmex.split.quick.R.attr.endIconDrawable, pririmex.split.quick.R.attr.endIconMode, pririmex.split.quick.R.attr.endIconTint, pririmex.split.quick.R.attr.endIconTintMode, pririmex.split.quick.R.attr.errorContentDescription, pririmex.split.quick.R.attr.errorEnabled, pririmex.split.quick.R.attr.errorIconDrawable, pririmex.split.quick.R.attr.errorIconTint, pririmex.split.quick.R.attr.errorIconTintMode, pririmex.split.quick.R.attr.errorTextAppearance, pririmex.split.quick.R.attr.errorTextColor, pririmex.split.quick.R.attr.helperText, pririmex.split.quick.R.attr.helperTextEnabled, pririmex.split.quick.R.attr.helperTextTextAppearance, pririmex.split.quick.R.attr.helperTextTextColor, pririmex.split.quick.R.attr.hintAnimationEnabled, pririmex.split.quick.R.attr.hintEnabled, pririmex.split.quick.R.attr.hintTextAppearance, pririmex.split.quick.R.attr.hintTextColor, pririmex.split.quick.R.attr.passwordToggleContentDescription, pririmex.split.quick.R.attr.passwordToggleDrawable, pririmex.split.quick.R.attr.passwordToggleEnabled, pririmex.split.quick.R.attr.passwordToggleTint, pririmex.split.quick.R.attr.passwordToggleTintMode, pririmex.split.quick.R.attr.placeholderText, pririmex.split.quick.R.attr.placeholderTextAppearance, pririmex.split.quick.R.attr.placeholderTextColor, pririmex.split.quick.R.attr.prefixText, pririmex.split.quick.R.attr.prefixTextAppearance, pririmex.split.quick.R.attr.prefixTextColor, pririmex.split.quick.R.attr.shapeAppearance, pririmex.split.quick.R.attr.shapeAppearanceOverlay, pririmex.split.quick.R.attr.startIconCheckable, pririmex.split.quick.R.attr.startIconContentDescription, pririmex.split.quick.R.attr.startIconDrawable, pririmex.split.quick.R.attr.startIconTint, pririmex.split.quick.R.attr.startIconTintMode, pririmex.split.quick.R.attr.suffixText, pririmex.split.quick.R.attr.suffixTextAppearance, pririmex.split.quick.R.attr.suffixTextColor};
    public static final int[] materialThemeStyleable = {android.R.attr.textAppearance, pririmex.split.quick.R.attr.enforceMaterialTheme, pririmex.split.quick.R.attr.enforceTextAppearance};
    /**
     * Looked up by cipherRound with a row and a column of two bits each, so each index is in 0..3.
     * The entry read here is shifted into bits 2 and 3 of the four-bit result.
     */
    public static short[][] decodeTableK = {new short[]{1, 0, 3, 2}, new short[]{3, 2, 1, 0}, new short[]{0, 2, 1, 3}, new short[]{3, 1, 3, 2}};
    /**
     * Entries of this table land in bits 0 and 1 and are ORed with the shifted decodeTableK entry,
     * so every entry must stay within 0..3 or it would overwrite the other table's bits.
     */
    public static short[][] decodeTableL = {new short[]{0, 1, 2, 3}, new short[]{2, 0, 1, 3}, new short[]{3, 0, 1, 0}, new short[]{2, 1, 0, 3}};
    public static final int[] toolbarStyleable = {pririmex.split.quick.R.attr.background, pririmex.split.quick.R.attr.backgroundSplit, pririmex.split.quick.R.attr.backgroundStacked, pririmex.split.quick.R.attr.contentInsetEnd, pririmex.split.quick.R.attr.contentInsetEndWithActions, pririmex.split.quick.R.attr.contentInsetLeft, pririmex.split.quick.R.attr.contentInsetRight, pririmex.split.quick.R.attr.contentInsetStart, pririmex.split.quick.R.attr.contentInsetStartWithNavigation, pririmex.split.quick.R.attr.customNavigationLayout, pririmex.split.quick.R.attr.displayOptions, pririmex.split.quick.R.attr.divider, pririmex.split.quick.R.attr.elevation, pririmex.split.quick.R.attr.height, pririmex.split.quick.R.attr.hideOnContentScroll, pririmex.split.quick.R.attr.homeAsUpIndicator, pririmex.split.quick.R.attr.homeLayout, pririmex.split.quick.R.attr.icon, pririmex.split.quick.R.attr.indeterminateProgressStyle, pririmex.split.quick.R.attr.itemPadding, pririmex.split.quick.R.attr.logo, pririmex.split.quick.R.attr.navigationMode, pririmex.split.quick.R.attr.popupTheme, pririmex.split.quick.R.attr.progressBarPadding, pririmex.split.quick.R.attr.progressBarStyle, pririmex.split.quick.R.attr.subtitle, pririmex.split.quick.R.attr.subtitleTextStyle, pririmex.split.quick.R.attr.title, pririmex.split.quick.R.attr.titleTextStyle};
    public static final int[] gravityStyleable = {android.R.attr.layout_gravity};
    public static final int[] minWidthStyleable = {android.R.attr.minWidth};
    public static final int[] actionBarContextStyleable = {pririmex.split.quick.R.attr.background, pririmex.split.quick.R.attr.backgroundSplit, pririmex.split.quick.R.attr.closeItemLayout, pririmex.split.quick.R.attr.height, pririmex.split.quick.R.attr.subtitleTextStyle, pririmex.split.quick.R.attr.titleTextStyle};
    public static final int[] alertDialogStyleable = {android.R.attr.layout, pririmex.split.quick.R.attr.buttonIconDimen, pririmex.split.quick.R.attr.buttonPanelSideLayout, pririmex.split.quick.R.attr.listItemLayout, pririmex.split.quick.R.attr.listLayout, pririmex.split.quick.R.attr.multiChoiceItemLayout, pririmex.split.quick.R.attr.showTitle, pririmex.split.quick.R.attr.singleChoiceItemLayout};
    public static final int[] appCompatImageViewStyleable = {android.R.attr.src, pririmex.split.quick.R.attr.srcCompat, pririmex.split.quick.R.attr.tint, pririmex.split.quick.R.attr.tintMode};
    public static final int[] seekBarStyleable = {android.R.attr.thumb, pririmex.split.quick.R.attr.tickMark, pririmex.split.quick.R.attr.tickMarkTint, pririmex.split.quick.R.attr.tickMarkTintMode};
    public static final int[] textHelperStyleable = {android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd};
    public static final int[] appCompatTextViewStyleable = {android.R.attr.textAppearance, pririmex.split.quick.R.attr.autoSizeMaxTextSize, pririmex.split.quick.R.attr.autoSizeMinTextSize, pririmex.split.quick.R.attr.autoSizePresetSizes, pririmex.split.quick.R.attr.autoSizeStepGranularity, pririmex.split.quick.R.attr.autoSizeTextType, pririmex.split.quick.R.attr.drawableBottomCompat, pririmex.split.quick.R.attr.drawableEndCompat, pririmex.split.quick.R.attr.drawableLeftCompat, pririmex.split.quick.R.attr.drawableRightCompat, pririmex.split.quick.R.attr.drawableStartCompat, pririmex.split.quick.R.attr.drawableTint, pririmex.split.quick.R.attr.drawableTintMode, pririmex.split.quick.R.attr.drawableTopCompat, pririmex.split.quick.R.attr.emojiCompatEnabled, pririmex.split.quick.R.attr.firstBaselineToTopHeight, pririmex.split.quick.R.attr.fontFamily, pririmex.split.quick.R.attr.fontVariationSettings, pririmex.split.quick.R.attr.lastBaselineToBottomHeight, pririmex.split.quick.R.attr.lineHeight, pririmex.split.quick.R.attr.textAllCaps, pririmex.split.quick.R.attr.textLocale};
    public static final int[] appThemeStyleable = {android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle, pririmex.split.quick.R.attr.actionBarDivider, pririmex.split.quick.R.attr.actionBarItemBackground, pririmex.split.quick.R.attr.actionBarPopupTheme, pririmex.split.quick.R.attr.actionBarSize, pririmex.split.quick.R.attr.actionBarSplitStyle, pririmex.split.quick.R.attr.actionBarStyle, pririmex.split.quick.R.attr.actionBarTabBarStyle, pririmex.split.quick.R.attr.actionBarTabStyle, pririmex.split.quick.R.attr.actionBarTabTextStyle, pririmex.split.quick.R.attr.actionBarTheme, pririmex.split.quick.R.attr.actionBarWidgetTheme, pririmex.split.quick.R.attr.actionButtonStyle, pririmex.split.quick.R.attr.actionDropDownStyle, pririmex.split.quick.R.attr.actionMenuTextAppearance, pririmex.split.quick.R.attr.actionMenuTextColor, pririmex.split.quick.R.attr.actionModeBackground, pririmex.split.quick.R.attr.actionModeCloseButtonStyle, pririmex.split.quick.R.attr.actionModeCloseContentDescription, pririmex.split.quick.R.attr.actionModeCloseDrawable, pririmex.split.quick.R.attr.actionModeCopyDrawable, pririmex.split.quick.R.attr.actionModeCutDrawable, pririmex.split.quick.R.attr.actionModeFindDrawable, pririmex.split.quick.R.attr.actionModePasteDrawable, pririmex.split.quick.R.attr.actionModePopupWindowStyle, pririmex.split.quick.R.attr.actionModeSelectAllDrawable, pririmex.split.quick.R.attr.actionModeShareDrawable, pririmex.split.quick.R.attr.actionModeSplitBackground, pririmex.split.quick.R.attr.actionModeStyle, pririmex.split.quick.R.attr.actionModeTheme, pririmex.split.quick.R.attr.actionModeWebSearchDrawable, pririmex.split.quick.R.attr.actionOverflowButtonStyle, pririmex.split.quick.R.attr.actionOverflowMenuStyle, pririmex.split.quick.R.attr.activityChooserViewStyle, pririmex.split.quick.R.attr.alertDialogButtonGroupStyle, pririmex.split.quick.R.attr.alertDialogCenterButtons, pririmex.split.quick.R.attr.alertDialogStyle, pririmex.split.quick.R.attr.alertDialogTheme, pririmex.split.quick.R.attr.autoCompleteTextViewStyle, pririmex.split.quick.R.attr.borderlessButtonStyle, pririmex.split.quick.R.attr.buttonBarButtonStyle, pririmex.split.quick.R.attr.buttonBarNegativeButtonStyle, pririmex.split.quick.R.attr.buttonBarNeutralButtonStyle, pririmex.split.quick.R.attr.buttonBarPositiveButtonStyle, pririmex.split.quick.R.attr.buttonBarStyle, pririmex.split.quick.R.attr.buttonStyle, pririmex.split.quick.R.attr.buttonStyleSmall, pririmex.split.quick.R.attr.checkboxStyle, pririmex.split.quick.R.attr.checkedTextViewStyle, pririmex.split.quick.R.attr.colorAccent, pririmex.split.quick.R.attr.colorBackgroundFloating, pririmex.split.quick.R.attr.colorButtonNormal, pririmex.split.quick.R.attr.colorControlActivated, pririmex.split.quick.R.attr.colorControlHighlight, pririmex.split.quick.R.attr.colorControlNormal, pririmex.split.quick.R.attr.colorError, pririmex.split.quick.R.attr.colorPrimary, pririmex.split.quick.R.attr.colorPrimaryDark, pririmex.split.quick.R.attr.colorSwitchThumbNormal, pririmex.split.quick.R.attr.controlBackground, pririmex.split.quick.R.attr.dialogCornerRadius, pririmex.split.quick.R.attr.dialogPreferredPadding, pririmex.split.quick.R.attr.dialogTheme, pririmex.split.quick.R.attr.dividerHorizontal, pririmex.split.quick.R.attr.dividerVertical, pririmex.split.quick.R.attr.dropDownListViewStyle, pririmex.split.quick.R.attr.dropdownListPreferredItemHeight, pririmex.split.quick.R.attr.editTextBackground, pririmex.split.quick.R.attr.editTextColor, pririmex.split.quick.R.attr.editTextStyle, pririmex.split.quick.R.attr.homeAsUpIndicator, pririmex.split.quick.R.attr.imageButtonStyle, pririmex.split.quick.R.attr.listChoiceBackgroundIndicator, pririmex.split.quick.R.attr.listChoiceIndicatorMultipleAnimated, pririmex.split.quick.R.attr.listChoiceIndicatorSingleAnimated, pririmex.split.quick.R.attr.listDividerAlertDialog, pririmex.split.quick.R.attr.listMenuViewStyle, pririmex.split.quick.R.attr.listPopupWindowStyle, pririmex.split.quick.R.attr.listPreferredItemHeight, pririmex.split.quick.R.attr.listPreferredItemHeightLarge, pririmex.split.quick.R.attr.listPreferredItemHeightSmall, pririmex.split.quick.R.attr.listPreferredItemPaddingEnd, pririmex.split.quick.R.attr.listPreferredItemPaddingLeft, pririmex.split.quick.R.attr.listPreferredItemPaddingRight, pririmex.split.quick.R.attr.listPreferredItemPaddingStart, pririmex.split.quick.R.attr.panelBackground, pririmex.split.quick.R.attr.panelMenuListTheme, pririmex.split.quick.R.attr.panelMenuListWidth, pririmex.split.quick.R.attr.popupMenuStyle, pririmex.split.quick.R.attr.popupWindowStyle, pririmex.split.quick.R.attr.radioButtonStyle, pririmex.split.quick.R.attr.ratingBarStyle, pririmex.split.quick.R.attr.ratingBarStyleIndicator, pririmex.split.quick.R.attr.ratingBarStyleSmall, pririmex.split.quick.R.attr.searchViewStyle, pririmex.split.quick.R.attr.seekBarStyle, pririmex.split.quick.R.attr.selectableItemBackground, pririmex.split.quick.R.attr.selectableItemBackgroundBorderless, pririmex.split.quick.R.attr.spinnerDropDownItemStyle, pririmex.split.quick.R.attr.spinnerStyle, pririmex.split.quick.R.attr.switchStyle, pririmex.split.quick.R.attr.textAppearanceLargePopupMenu, pririmex.split.quick.R.attr.textAppearanceListItem, pririmex.split.quick.R.attr.textAppearanceListItemSecondary, pririmex.split.quick.R.attr.textAppearanceListItemSmall, pririmex.split.quick.R.attr.textAppearancePopupMenuHeader, pririmex.split.quick.R.attr.textAppearanceSearchResultSubtitle, pririmex.split.quick.R.attr.textAppearanceSearchResultTitle, pririmex.split.quick.R.attr.textAppearanceSmallPopupMenu, pririmex.split.quick.R.attr.textColorAlertDialogListItem, pririmex.split.quick.R.attr.textColorSearchUrl, pririmex.split.quick.R.attr.toolbarNavigationButtonStyle, pririmex.split.quick.R.attr.toolbarStyle, pririmex.split.quick.R.attr.tooltipForegroundColor, pririmex.split.quick.R.attr.tooltipFrameBackground, pririmex.split.quick.R.attr.viewInflaterClass, pririmex.split.quick.R.attr.windowActionBar, pririmex.split.quick.R.attr.windowActionBarOverlay, pririmex.split.quick.R.attr.windowActionModeOverlay, pririmex.split.quick.R.attr.windowFixedHeightMajor, pririmex.split.quick.R.attr.windowFixedHeightMinor, pririmex.split.quick.R.attr.windowFixedWidthMajor, pririmex.split.quick.R.attr.windowFixedWidthMinor, pririmex.split.quick.R.attr.windowMinWidthMajor, pririmex.split.quick.R.attr.windowMinWidthMinor, pririmex.split.quick.R.attr.windowNoTitle};
    public static final int[] allowStackingStyleable = {pririmex.split.quick.R.attr.allowStacking};
    public static final int[] checkMarkStyleable = {android.R.attr.checkMark, pririmex.split.quick.R.attr.checkMarkCompat, pririmex.split.quick.R.attr.checkMarkTint, pririmex.split.quick.R.attr.checkMarkTintMode};
    public static final int[] buttonStyleable = {android.R.attr.button, pririmex.split.quick.R.attr.buttonCompat, pririmex.split.quick.R.attr.buttonTint, pririmex.split.quick.R.attr.buttonTintMode};
    public static final int[] linearLayoutStyleable = {android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned, android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, pririmex.split.quick.R.attr.divider, pririmex.split.quick.R.attr.dividerPadding, pririmex.split.quick.R.attr.measureWithLargestChild, pririmex.split.quick.R.attr.showDividers};
    public static final int[] popupWindowStyleable = {android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
    public static final int[] menuGroupStyleable = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
    public static final int[] menuItemStyleable = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick, pririmex.split.quick.R.attr.actionLayout, pririmex.split.quick.R.attr.actionProviderClass, pririmex.split.quick.R.attr.actionViewClass, pririmex.split.quick.R.attr.alphabeticModifiers, pririmex.split.quick.R.attr.contentDescription, pririmex.split.quick.R.attr.iconTint, pririmex.split.quick.R.attr.iconTintMode, pririmex.split.quick.R.attr.numericModifiers, pririmex.split.quick.R.attr.showAsAction, pririmex.split.quick.R.attr.tooltipText};
    public static final int[] menuViewStyleable = {android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance, android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground, android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, pririmex.split.quick.R.attr.preserveIconSpacing, pririmex.split.quick.R.attr.subMenuArrow};
    public static final int[] popupStyleable = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, pririmex.split.quick.R.attr.overlapAnchor};
    public static final int[] alertDialogPaddingStyleable = {pririmex.split.quick.R.attr.paddingBottomNoButtons, pririmex.split.quick.R.attr.paddingTopNoTitle};
    public static final int[] searchViewStyleable = {android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.inputType, android.R.attr.imeOptions, pririmex.split.quick.R.attr.closeIcon, pririmex.split.quick.R.attr.commitIcon, pririmex.split.quick.R.attr.defaultQueryHint, pririmex.split.quick.R.attr.goIcon, pririmex.split.quick.R.attr.iconifiedByDefault, pririmex.split.quick.R.attr.layout, pririmex.split.quick.R.attr.queryBackground, pririmex.split.quick.R.attr.queryHint, pririmex.split.quick.R.attr.searchHintIcon, pririmex.split.quick.R.attr.searchIcon, pririmex.split.quick.R.attr.submitBackground, pririmex.split.quick.R.attr.suggestionRowLayout, pririmex.split.quick.R.attr.voiceIcon};
    public static final int[] spinnerStyleable = {android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth, pririmex.split.quick.R.attr.popupTheme};
    public static final int[] textAppearanceCompatStyleable = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, pririmex.split.quick.R.attr.fontFamily, pririmex.split.quick.R.attr.fontVariationSettings, pririmex.split.quick.R.attr.textAllCaps, pririmex.split.quick.R.attr.textLocale};
    public static final int[] toolbarTitleStyleable = {android.R.attr.gravity, android.R.attr.minHeight, pririmex.split.quick.R.attr.buttonGravity, pririmex.split.quick.R.attr.collapseContentDescription, pririmex.split.quick.R.attr.collapseIcon, pririmex.split.quick.R.attr.contentInsetEnd, pririmex.split.quick.R.attr.contentInsetEndWithActions, pririmex.split.quick.R.attr.contentInsetLeft, pririmex.split.quick.R.attr.contentInsetRight, pririmex.split.quick.R.attr.contentInsetStart, pririmex.split.quick.R.attr.contentInsetStartWithNavigation, pririmex.split.quick.R.attr.logo, pririmex.split.quick.R.attr.logoDescription, pririmex.split.quick.R.attr.maxButtonHeight, pririmex.split.quick.R.attr.menu, pririmex.split.quick.R.attr.navigationContentDescription, pririmex.split.quick.R.attr.navigationIcon, pririmex.split.quick.R.attr.popupTheme, pririmex.split.quick.R.attr.subtitle, pririmex.split.quick.R.attr.subtitleTextAppearance, pririmex.split.quick.R.attr.subtitleTextColor, pririmex.split.quick.R.attr.title, pririmex.split.quick.R.attr.titleMargin, pririmex.split.quick.R.attr.titleMarginBottom, pririmex.split.quick.R.attr.titleMarginEnd, pririmex.split.quick.R.attr.titleMarginStart, pririmex.split.quick.R.attr.titleMarginTop, pririmex.split.quick.R.attr.titleMargins, pririmex.split.quick.R.attr.titleTextAppearance, pririmex.split.quick.R.attr.titleTextColor};
    public static final int[] viewStubStyleable = {android.R.attr.theme, android.R.attr.focusable, pririmex.split.quick.R.attr.paddingEnd, pririmex.split.quick.R.attr.paddingStart, pririmex.split.quick.R.attr.theme};
    public static final int[] viewBackgroundStyleable = {android.R.attr.background, pririmex.split.quick.R.attr.backgroundTint, pririmex.split.quick.R.attr.backgroundTintMode};
    public static final int[] viewStubInflateStyleable = {android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
    public static final PaymentRequest removedTaskState = new PaymentRequest("REMOVED_TASK", 11);
    public static final PaymentRequest closedEmptyState = new PaymentRequest("CLOSED_EMPTY", 11);
    /**
     * IV read only by encryptAes; decryptAes reads ivBytes, so the two arrays must keep equal
     * contents for its output to decrypt.
     */
    public static byte[] ivZeros = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // encryptAes and decryptAes only carry values between Main and its panes in this process, so
    // their key is made at random when the process starts and never stands in the app.
    private static final byte[] processAesKey = new byte[32];
    static {
        // Fills all 32 bytes, so each SecretKeySpec built from processAesKey selects AES-256. A
        // new process gets a new key, so Base64 text from an earlier process cannot be turned back
        // into the original string by decryptAes.
        new SecureRandom().nextBytes(processAesKey);
    }
    /**
     * Lines up by index with mainActivityClasses: entry i is the fully qualified name of class i.
     * mainActivityNames holds the same two names in the same order.
     */
    public static final String[] mainActivityClassNames = {"pririmex.korea.activity.MainActivity", "pririmex.woori.activity.MainActivity"};
    public static final Class[] mainActivityClasses = {MainActivity.class, pririmex.woori.activity.MainActivity.class};
    /**
     * appPackageNames and networkDisplayNames each hold ten entries. The last two package entries
     * are the same string, and the last two display names equal the two entries of networkNames.
     */
    public static final String[] appPackageNames = {"pririmex.ElbisQKor", "pririmex.elbisq", "pririmex.ElbisQMP", "pririmex.ElbisQHANA", "pririmex.ElbisQArisu", "pririmex.ElbisQSJ", "pririmex.ElbisYH", "pririmex.ElbisQWoori", "pririmex.MainActivity", "pririmex.MainActivity"};
    public static final String[] networkDisplayNames = {"Alpha Express", "Bravo Express", "Charlie Express", "Delta Express", "Echo Express", "Foxtrot Express", "Golf Express", "Hotel Express", "Sample 2,3,4", "Sample 1,5,6,7"};
    public static final String[] mainActivityNames = {"pririmex.korea.activity.MainActivity", "pririmex.woori.activity.MainActivity"};
    public static final String[] networkNames = {"Sample 2,3,4", "Sample 1,5,6,7"};
    /**
     * Same ids in the same order as cardViewStyleable, so indexes taken from either array point at
     * the same attributes.
     */
    public static final int[] cardViewStyleable2 = {android.R.attr.minWidth, android.R.attr.minHeight, pririmex.split.quick.R.attr.cardBackgroundColor, pririmex.split.quick.R.attr.cardCornerRadius, pririmex.split.quick.R.attr.cardElevation, pririmex.split.quick.R.attr.cardMaxElevation, pririmex.split.quick.R.attr.cardPreventCornerOverlap, pririmex.split.quick.R.attr.cardUseCompatPadding, pririmex.split.quick.R.attr.contentPadding, pririmex.split.quick.R.attr.contentPaddingBottom, pririmex.split.quick.R.attr.contentPaddingLeft, pririmex.split.quick.R.attr.contentPaddingRight, pririmex.split.quick.R.attr.contentPaddingTop};
    public static final byte[] base64Alphabet = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    /**
     * Zero-length arrays have no elements to change, so these single copies can be handed to any
     * number of callers.
     */
    public static final int[] emptyIntArray = new int[0];
    public static final Object[] emptyObjectArray = new Object[0];
    public static final int[] orientationAttrs = {android.R.attr.orientation};

    /**
     * Formats the current wall-clock time with pattern, in the default locale and the default time
     * zone. A new SimpleDateFormat is built on each call, so callers on different threads never
     * share one formatter, which is not thread-safe. A malformed pattern throws
     * IllegalArgumentException from the constructor.
     */
    public static String formatTimestamp(String pattern) {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Runs the same steps as formatTimestamp, so for one pattern the two return the same text
     * unless the clock ticks past a unit the pattern shows between calls.
     */
    public static String formatTimestampLocal(String pattern) {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Converts a CIE L* value with a* and b* both zero into an opaque gray ARGB color. L below 1
     * returns opaque black and L above 99 opaque white without any math. Otherwise fy = (L + 16) /
     * 116 and its cube give the relative X, Y and Z. Example for L = 50: fy = 66/116 ≈ 0.569, cube
     * ≈ 0.1842, so X, Y, Z ≈ 17.51, 18.42, 20.06 after scaling by whitePointD65, which XYZToColor
     * turns into a mid gray.
     */
    public static int labToColor(float lightness) {
        if (lightness < 1.0f) {
            return -16777216;
        }
        if (lightness > 99.0f) {
            return -1;
        }
        float fy = (lightness + 16.0f) / 116.0f;
        // Y switches to the cube above L = 8 and otherwise divides L by 903.2963, the CIE kappa of
        // the linear segment near black.
        float yValue = lightness > 8.0f ? fy * fy * fy : lightness / 903.2963f;
        float cube = fy * fy * fy;
        // X and Z test the cube against epsilon 0.008856452 instead of testing L. In their linear
        // branch (fy * 116 - 16) / 903.2963 equals L / 903.2963, and the cube reaches epsilon when
        // L is 8, so all three channels switch formula at the same point.
        boolean aboveEpsilon = cube > 0.008856452f;
        float xValue = aboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
        float zValue = !aboveEpsilon ? (fy * 116.0f - 16.0f) / 903.2963f : cube;
        float[] whitePoint = whitePointD65;
        return ColorUtils.XYZToColor(xValue * whitePoint[0], yValue * whitePoint[1], zValue * whitePoint[2]);
    }

    /**
     * Counts as empty: null, a String that trims to nothing (so " \t" is empty), and an empty Map,
     * List or Object[] such as a String[]. Any other type returns false even when it holds
     * nothing, so an empty Set or an empty int[] is not empty here.
     */
    public static boolean isEmptyValue(Object value) {
        if (value == null) {
            return true;
        }
        boolean isEmpty = (value instanceof String) && ((String) value).trim().length() == 0;
        if (isEmpty) {
            return true;
        }
        if (value instanceof Map) {
            return ((Map) value).isEmpty();
        }
        if (value instanceof List) {
            return ((List) value).isEmpty();
        }
        if (!(value instanceof Object[])) {
            return false;
        }
        return ((Object[]) value).length == 0;
    }

    /**
     * True only when every bit of source is also set in the event's source. Example: source 0b110
     * against an event source of 0b010 gives 0b010, which differs from 0b110, so the answer is
     * false.
     */
    public static boolean hasSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * Multiplies baseColor's own alpha by alpha, rounds it, and draws the result over
     * overlayColor, since compositeColors takes the foreground first. Example: an opaque base with
     * alpha 0.5 gets alpha round(127.5) = 128 and comes out about half base, half overlay. With
     * alpha 0 the base becomes fully transparent and the overlay color comes back.
     */
    public static int compositeColorAlpha(float alpha, int overlayColor, int baseColor) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * alpha)), overlayColor);
    }

    /**
     * Linearizes one sRGB channel and scales it to 0..100. Values at or below 0.04045 after
     * normalizing use the straight segment and higher values the 2.4 power curve. Example: 255 →
     * 1.0 → 100; 10 → 0.0392 → 0.0392 / 12.92 ≈ 0.00304 → about 0.304.
     */
    public static float channelToLuminance(int channel) {
        float normalized = channel / 255.0f;
        return ((normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4000000953674316d)) * 100.0f);
    }

    /**
     * Formats the given epoch milliseconds instead of the current time, with the same
     * default-locale, per-call formatter as formatTimestamp.
     */
    public static String formatDate(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Fills EditorInfo.hintText from the nearest ancestor that implements WithHint. Nothing
     * happens when ic is null or a hint is already set, so an explicit hint always wins. The walk
     * stops at the first parent that is not a View, such as the view root. Only the first WithHint
     * ancestor is asked, and its answer is used even when it is null.
     */
    public static void applyHintText(View view, EditorInfo outAttrs, InputConnection ic) {
        if ((ic == null) || (outAttrs.hintText != null)) {
            return;
        }
        for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
            if (viewParent instanceof WithHint) {
                outAttrs.hintText = ((WithHint) viewParent).getHint();
                return;
            }
        }
    }

    /**
     * Plays elements together and keeps the set running for the longest child including its start
     * delay. Example: one child with a 100 ms delay and 300 ms duration and one with no delay and
     * 250 ms give a 400 ms spacer. The caller's list is changed: the spacer is inserted at index
     * 0, so elements holds one more item afterwards and indexes held by the caller shift by one.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList elements) {
        long animDuration = 0;
        for (int i = 0; i < elements.size(); i++) {
            Animator animation = (Animator) elements.get(i);
            long startDelayGreater = animation.getStartDelay();
            long animDuration2 = animation.getDuration() + startDelayGreater;
            animDuration = Math.max(animDuration, animDuration2);
        }
        // An empty animator spanning the longest child keeps the set running for the full duration.
        Animator spacer2 = ValueAnimator.ofInt(0, 0);
        spacer2.setDuration(animDuration);
        elements.add(0, spacer2);
        animatorSet.playTogether(elements);
    }

    /**
     * Lowers a request count by n without locks. Long.MAX_VALUE marks an unbounded count and is
     * never lowered. Example: current 5 and n 7 give -2, so RxPlugins.onError receives "More
     * produced than requested: -2" and the stored value becomes 0.
     */
    public static void decrementRequested(AtomicLong atomicLong, long n) {
        while (true) {
            long current = atomicLong.get();
            if (current != Long.MAX_VALUE) {
                long update = current - n;
                if (update < 0) {
                    String sb = "More produced than requested: " + update;
                    app.rx.error.RxPlugins.onError(new IllegalStateException(sb));
                    update = 0L;
                }
                // A failed compareAndSet means another thread changed the count after get, so the
                // loop rereads and recomputes. A retry that underflows again reports the error
                // again.
                if (!atomicLong.compareAndSet(current, update)) {
                    continue;
                }
            }
            return;
        }
    }

    /**
     * Throws NullPointerException carrying message when obj is null and returns quietly otherwise.
     */
    public static void checkNotNullWithMessage(Object obj, String message) {
        if (obj != null) {
            return;
        }
        throw new NullPointerException(message);
    }

    public static void splitKeyBlocks(byte[] keyBytes) {
        byte[] block1 = new byte[8];
        byte[] block2;
        System.arraycopy(keyBytes, 0, block1, 0, 8);
        toDoubleBlock(block1);
        block2 = new byte[8];
        System.arraycopy(keyBytes, 8, block2, 0, 8);
        toDoubleBlock(block2);
        byte[] part1 = new byte[2];
        System.arraycopy(keyBytes, 16, part1, 0, 2);
        byte[] part2 = new byte[2];
        System.arraycopy(keyBytes, 18, part2, 0, 2);
        byte[] part3 = new byte[2];
        System.arraycopy(keyBytes, 20, part3, 0, 2);
        byte[] part4 = new byte[2];
        System.arraycopy(keyBytes, 22, part4, 0, 2);
        byte[] part5 = new byte[2];
        System.arraycopy(keyBytes, 24, part5, 0, 2);
        byte[] part6 = new byte[2];
        System.arraycopy(keyBytes, 26, part6, 0, 2);
        byte[] part7 = new byte[2];
        System.arraycopy(keyBytes, 28, part7, 0, 2);
        byte[] remain = new byte[2];
        System.arraycopy(keyBytes, 30, remain, 0, 2);
    }

    /**
     * Acts only when the drawable's elevation overlay is enabled: sums ViewCompat.getElevation
     * over every ancestor that is a View and passes the total to setParentAbsoluteElevation.
     * Example: ancestors at 4 and 2 give 6. With the overlay off the drawable is left untouched.
     */
    public static void updateParentOffset(View view, MaterialShapeDrawable statePresenter) {
        boolean hasParent = statePresenter.isElevationOverlayEnabled();
        float f1 = 0f;
        if (hasParent) {
            for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                View viewParentView = (View) viewParent;
                float i = ViewCompat.getElevation(viewParentView);
                f1 += i;
            }
            statePresenter.setParentAbsoluteElevation(f1);
        }
    }

    /**
     * Rethrows throwables a caller should not swallow: VirtualMachineError (for example
     * OutOfMemoryError), ThreadDeath and LinkageError. Any other Throwable, including other Errors
     * and every exception, makes the method return normally, so the caller must still deal with
     * it.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        } else if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        } else if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    /**
     * Zero also fails. Example: checkPositive(0, "bufferSize") throws IllegalArgumentException
     * with "bufferSize > 0 required but it was 0".
     */
    public static void checkPositive(int number, String name) {
        if (number <= 0) {
            throw new IllegalArgumentException(new StringBuilder().append(name).append(" > 0 required but it was ").append(number).toString());
        }
    }

    /**
     * Returns Y on the 0..100 scale for L* = 50: ((50 + 16) / 116)^3 × 100 ≈ 0.1842 × 100 ≈ 18.42,
     * the same Y that labToColor(50f) hands to XYZToColor.
     */
    public static float computeLuminanceConstant() {
        float luminance = 50.0f;
        double pow = Math.pow((luminance + 16.0d) / 116.0d, 3.0d);
        return (float) pow * 100.0f;
    }

    /**
     * Reverses encryptAes. It Base64-decodes with DEFAULT flags, decrypts with
     * AES/CBC/PKCS5Padding in mode 2 (Cipher.DECRYPT_MODE) under processAesKey and ivBytes, and
     * reads the bytes as UTF-8. Text from another process, or made while ivZeros and ivBytes
     * differed, throws BadPaddingException or returns wrong text. Malformed Base64 throws
     * IllegalArgumentException from Base64.decode.
     */
    public static String decryptAes(String str) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] bytes = Base64.decode(str, 0);
        IvParameterSpec algSpec = new IvParameterSpec(ivBytes);
        SecretKeySpec secretKey = new SecretKeySpec(processAesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, secretKey, algSpec);
        byte[] decodedbytes = cipher.doFinal(bytes);
        return new String(decodedbytes, "UTF-8");
    }

    /**
     * Encrypts the UTF-8 bytes in mode 1 (Cipher.ENCRYPT_MODE). PKCS5 padding rounds up to the
     * next multiple of 16, and a full extra block is added when the length already fits. Example:
     * 5 bytes become 16 bytes and 24 Base64 characters, and 16 bytes become 32 bytes and 44
     * characters. Base64 DEFAULT flags also add line breaks, so callers that compare strings must
     * keep them.
     */
    public static String encryptAes(String str) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] bytes = str.getBytes("UTF-8");
        IvParameterSpec ivSpec = new IvParameterSpec(ivZeros);
        SecretKeySpec secretKey = new SecretKeySpec(processAesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, secretKey, ivSpec);
        byte[] ecnryptedbytes = cipher.doFinal(bytes);
        return Base64.encodeToString(ecnryptedbytes, 0);
    }

    /**
     * Same scheme as encryptAes, but the key is the UTF-8 bytes of key and the IV is ivBytes. The
     * key must come to 16, 24 or 32 bytes, or cipher.init throws InvalidKeyException. Characters
     * outside ASCII take more than one byte, so sixteen characters are not always sixteen bytes.
     * decryptAesWithKey with the same key, while ivBytes is unchanged, returns the original
     * string.
     */
    public static String encryptAesWithKey(String str, String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = str.getBytes("UTF-8");
        IvParameterSpec algSpec = new IvParameterSpec(ivBytes);
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, secretKey, algSpec);
        byte[] ecnryptedbytes = cipher.doFinal(bytes);
        return Base64.encodeToString(ecnryptedbytes, 0);
    }

    /**
     * Inverse of encryptAesWithKey with the same key-length rule. A wrong key usually ends in
     * BadPaddingException from doFinal, and a right key with different IV bytes returns text whose
     * first sixteen bytes are wrong.
     */
    public static String decryptAesWithKey(String str, String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = Base64.decode(str, 0);
        IvParameterSpec algSpec = new IvParameterSpec(ivBytes);
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, secretKey, algSpec);
        byte[] decodedbytes = cipher.doFinal(bytes);
        return new String(decodedbytes, "UTF-8");
    }

    /**
     * Builds an 8-byte block with keyBytes right-aligned: shorter input is padded with leading
     * zero bytes and longer input keeps only its last eight bytes. Example: length 3 puts zeros at
     * positions 0-4 and keyBytes[0..2] at 5-7; length 10 puts keyBytes[2..9] at 0-7. The block is
     * read as a big-endian double, and keyBytes is not changed.
     */
    public static void toDoubleBlock(byte[] keyBytes) {
        ByteBuffer.allocate(8);
        byte[] padded = new byte[8];
        for (int i = 0; i < 8; i++) {
            if (keyBytes.length + i < 8) {
                padded[i] = 0;
            } else {
                padded[i] = keyBytes[(keyBytes.length + i) - 8];
            }
        }
        ByteBuffer.wrap(padded).getDouble();
    }

    // Decrypts one byte with a fixed 10-bit key: two rounds with bit permutations before, between and after.
    public static byte decryptByte(byte data) {
        // Holds only the first round key; the second round key lives in permutedKey.
        short[] roundKeys = new short[1];
        short zero = (short) 0;
        short one = (short) 1;
        // Assembles the fixed key one bit at a time into bits 0-9 of keyA.
        short keyA = (short) (zero << 3 | (zero << 9 | zero << 8 | zero << 7 | zero << 6 | zero << 5 | one << 4) | one << 2 | one << 1
                | one);
        // The 10-bit key splits into a high and a low 5-bit half. Each half rotates left by one
        // within five bits (0b10010 becomes 0b00101), and permuteBits of the rejoined halves gives
        // the first round key.
        short keyHighHalf = (short) (keyA >> 5 & 0x1f);
        short keyLowHalf = (short) (keyA & 0x1f);
        short keyHighRotated = (short) ((keyHighHalf >> 4 | keyHighHalf << 1) & 0x1f);
        short keyLowRotated = (short) ((keyLowHalf >> 4 | keyLowHalf << 1) & 0x1f);
        roundKeys[0] = permuteBits((short) (keyHighRotated << 5 | keyLowRotated));
        // Rotating each half left by two more positions (right 3, left 2, masked to five bits),
        // three in all from the original halves, then applying permuteBits gives the second round
        // key.
        short permutedKey = permuteBits((short) ((short) ((keyLowRotated >> 3 | keyLowRotated << 2) & 0x1f) | (short) ((keyHighRotated >> 3 | keyHighRotated << 2) & 0x1f) << 5));
        // Casting sign-extends negative bytes, but only bits 0-7 are read below, so the extra high
        // bits never reach the result.
        short shortData = (short) data;
        short firstKey = roundKeys[0];
        // The initial permutation sets output bits 7..0 from input bits 6, 2, 5, 7, 4, 0, 3, 1.
        // The round under permutedKey runs first and the round under the first key second, the
        // reverse of the order in which the keys were derived.
        short round1 = cipherRound((short) ((short) (shortData >> 1 & 1) | ((short) (shortData >> 6 & 1) << 7 | (short) (shortData >> 2 & 1) << 6
                | (short) (shortData >> 5 & 1) << 5 | (short) (shortData >> 7 & 1) << 4 | (short) (shortData >> 4 & 1) << 3
                | (short) (shortData >> 0 & 1) << 2 | (short) (shortData >> 3 & 1) << 1)), permutedKey);
        // Between the rounds the nibbles swap, bits 4-7 moving to 0-3 and 0-3 to 4-7, because
        // cipherRound changes only the high nibble and the second round must change the other
        // half.
        short round2 = cipherRound((short) ((short) (round1 >> 4 & 1) | ((short) (round1 >> 3 & 1) << 7 | (short) (round1 >> 2 & 1) << 6
                | (short) (round1 >> 1 & 1) << 5 | (short) (round1 >> 0 & 1) << 4 | (short) (round1 >> 7 & 1) << 3
                | (short) (round1 >> 6 & 1) << 2 | (short) (round1 >> 5 & 1) << 1)), firstKey);
        // This final permutation is the inverse of the initial one: input bit 6, for example, goes
        // to bit 7 at the start and returns from bit 7 to bit 6 here, and the same holds for every
        // other bit.
        return (byte) (short) ((short) (round2 >> 2 & 1) | ((short) (round2 >> 4 & 1) << 7 | (short) (round2 >> 7 & 1) << 6
                | (short) (round2 >> 5 & 1) << 5 | (short) (round2 >> 3 & 1) << 4 | (short) (round2 >> 1 & 1) << 3
                | (short) (round2 >> 6 & 1) << 2 | (short) (round2 >> 0 & 1) << 1));
    }

    /**
     * Adds n to a request count without locks, saturating at Long.MAX_VALUE. A count already at
     * MAX_VALUE is left alone. A sum that overflows wraps negative and is replaced by MAX_VALUE,
     * so MAX_VALUE - 1 plus 5 stores MAX_VALUE. A failed compareAndSet rereads and retries.
     */
    public static void addRequested(AtomicLong atomicLong, long n) {
        long current;
        long update;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return;
            }
            update = current + n;
            if (update < 0) {
                update = Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, update));
    }

    /**
     * Kotlin's parameter checks throw for null arguments. The identity test is needed because
     * Throwable.addSuppressed throws IllegalArgumentException when a throwable would suppress
     * itself.
     */
    public static final void addSuppressedException(Throwable exception, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "exception");
        if (exception != throwable) {
            exception.addSuppressed(throwable);
        }
    }

    /**
     * Searches the first size entries of iArr, which must be in ascending order. It returns an
     * index holding i, which may be any one of equal entries, or else ~insertionPoint, which is
     * always negative. Example: [2, 5, 9], size 3, i = 6: mid 1 (5 < 6) sets low to 2; mid 2 (9 >
     * 6) sets high to 1; returns ~2 = -3. Size 0 returns ~0 = -1.
     */
    public static int binarySearchInts(int size, int i, int[] iArr) {
        int i3 = 0;
        int i4 = size - 1;
        while (i3 <= i4) {
            // Shifting right without sign halves the sum as unsigned, so low + high above
            // Integer.MAX_VALUE still gives the right midpoint.
            int unsignedShift2 = ((i3 + i4) >>> 1);
            int i5 = iArr[unsignedShift2];
            if (i5 < i) {
                unsignedShift2 = (unsignedShift2 + 1);
                i3 = unsignedShift2;
            } else if (i5 <= i) {
                return unsignedShift2;
            } else {
                unsignedShift2 = (unsignedShift2 - 1);
                i4 = unsignedShift2;
            }
        }
        return ~i3;
    }

    /**
     * Same contract as binarySearchInts but with the array first, the count second and a long key.
     * Example on [10, 20, 30] with count 3: 20 is found at index 1, while 35 moves low to 2 and
     * then 3 and returns ~3 = -4.
     */
    public static int binarySearchLongs(long[] jArr, int i, long value) {
        int i4 = 0;
        int startIndex = i - 1;
        while (i4 <= startIndex) {
            int unsignedShift2 = ((i4 + startIndex) >>> 1);
            long j2 = jArr[unsignedShift2];
            if (j2 < value) {
                unsignedShift2++;
                i4 = unsignedShift2;
            } else {
                if (j2 <= value) {
                    return unsignedShift2;
                }
                unsignedShift2--;
                startIndex = unsignedShift2;
            }
        }
        return ~i4;
    }

    /**
     * Appends the class's simple name, '{' and the identity hash in hex, leaving the brace open;
     * null appends "null" with no brace. Anonymous classes have an empty simple name, so the
     * binary name is used with its package removed: "a.b.Outer$1" becomes "Outer$1". The identity
     * hash ignores any overridden hashCode, so two equal objects still print differently.
     */
    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastSeparatorIndex = simpleName.lastIndexOf('.');
            if (lastSeparatorIndex > 0) {
                simpleName = simpleName.substring(lastSeparatorIndex + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Throws IllegalArgumentException with no message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Like checkArgument, but name becomes the exception message.
     */
    public static void checkArgumentWithMessage(boolean expression, String name) {
        if (!expression) {
            throw new IllegalArgumentException(name);
        }
    }

    /**
     * Zero passes; only negative values throw.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same check as checkNotNullWithMessage, written as a single if.
     */
    public static void checkNotNull(Object obj, String name) {
        if (obj == null) {
            throw new NullPointerException(name);
        }
    }

    /**
     * Returns -1 (PackageManager.PERMISSION_DENIED) when the process lacks the runtime permission.
     * It returns 0 (PERMISSION_GRANTED) when the permission is held and either maps to no app op
     * or its op is allowed, and -2 when it is held but the op mode is not 0
     * (AppOpsManager.MODE_ALLOWED). Example: a granted permission whose op is ignored for this app
     * yields -2.
     */
    public static int checkPermissionOp(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String myPackageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        // A permission with no app op needs nothing past the runtime check, so it counts as
        // granted here.
        String permissionToOpName = androidx.core.app.AppOpsManagerCompat.permissionToOp(permission);
        if (permissionToOpName == null) {
            return 0;
        }
        // A null package name falls back to the first package that shares this uid; with none, the
        // result is -1.
        if (myPackageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(myUid);
            if (packages != null && packages.length > 0) {
                myPackageName = packages[0];
            } else {
                return -1;
            }
        }
        int callerUid = android.os.Process.myUid();
        String callerPackageName = context.getPackageName();
        int permissionMode;
        boolean uidMatch = (callerUid == myUid) && androidx.core.util.ObjectsCompat.equals(callerPackageName, myPackageName);
        if (uidMatch) {
            // On API 29 and up the op is checked for Binder.getCallingUid() and, only when that is
            // allowed, again for this uid with the op package name, so both must allow it.
            // checkOpNoThrow only reads the mode, while the noteProxyOpNoThrow branches also
            // record the access with the system.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int i8 = Binder.getCallingUid();
                permissionMode = appOpsManager.checkOpNoThrow(permissionToOpName, i8, myPackageName);
                if (permissionMode == 0) {
                    String opPackageName = context.getOpPackageName();
                    permissionMode = appOpsManager.checkOpNoThrow(permissionToOpName, myUid, opPackageName);
                }
            } else {
                AppOpsManager appOpsManager2 = context.getSystemService(AppOpsManager.class);
                permissionMode = appOpsManager2.noteProxyOpNoThrow(permissionToOpName, myPackageName);
            }
        } else {
            AppOpsManager appOpsManager2 = context.getSystemService(AppOpsManager.class);
            permissionMode = appOpsManager2.noteProxyOpNoThrow(permissionToOpName, myPackageName);
        }
        if (permissionMode == 0) {
            return 0;
        }
        return -2;
    }

    /**
     * Maps 1 to a CutCornerTreatment; 0 and every other value give a RoundedCornerTreatment, so 5
     * yields rounded corners. Each call returns a new object.
     */
    public static CornerTreatment createEstimator(int i) {
        if (i == 0) {
            return new RoundedCornerTreatment();
        }
        if (i != 1) {
            return new RoundedCornerTreatment();
        }
        return new CutCornerTreatment();
    }

    /**
     * Wraps e in a Kotlin Result.Failure; a null e throws from the parameter check before any
     * wrapping.
     */
    public static final kotlin.Result.Failure createFailure(Throwable e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "exception");
        return new kotlin.Result.Failure(e);
    }

    /**
     * Parses with pattern in the default locale and time zone. A null string and a ParseException
     * both give 0, so a 0 result cannot tell failure from an instant that really is the epoch.
     * DateFormat.parse reads from the start and ignores trailing text, so "12:30xyz" with "HH:mm"
     * still parses. A malformed pattern throws IllegalArgumentException, which is not caught.
     */
    public static long parseDateToMillis(String dateStr, String pattern) {
        if (dateStr == null) {
            return 0L;
        }
        DateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    // One cipher round: the low nibble is expanded, mixed with the key, run through both S-boxes and folded into the high nibble.
    public static short cipherRound(short data, short key) {
        // Bits 0-3 of data pass through unchanged and only the high nibble is XORed, so a second
        // call with the same key restores the input.
        short nibble1 = (short) (data & 0xf);
        short b1 = (short) (nibble1 >> 0 & 1);
        short b2 = (short) (nibble1 >> 3 & 1);
        short b3 = (short) (nibble1 >> 2 & 1);
        short b4 = (short) (nibble1 >> 1 & 1);
        // Expansion: output bits 7..0 take nibble bits 0, 3, 2, 1, 2, 1, 0, 3, so each nibble bit
        // appears twice before the key is mixed in.
        short pb1 = (short) (b1 << 1 | (b1 << 7 | b2 << 6 | b3 << 5 | b4 << 4 | b3 << 3 | b4 << 2) | b2);
        short keyXor = (short) (key ^ pb1);
        short xorHigh = (short) (keyXor >> 4 & 0xf);
        short xorLow = (short) (keyXor & 0xf);
        // For each half of the keyed byte, bits 3 and 0 pick the table row and bits 2 and 1 the
        // column, with bit 2 as the high column bit. Example: half 0b1001 reads row 3, column 0.
        short kXored = (short) (decodeTableK[(short) ((short) (xorHigh >> 3 & 1) << 1 | (short) (xorHigh >> 0 & 1))][(short) ((short) (xorHigh >> 1
                & 1) | (short) (xorHigh >> 2 & 1) << 1)] << 2);
        short lXored = (short) (decodeTableL[(short) ((short) (xorLow >> 3 & 1) << 1 | (short) (xorLow >> 0 & 1))][(short) ((short) (xorLow
                >> 1 & 1) | (short) (xorLow >> 2 & 1) << 1)] | kXored);
        // The four-bit table result is permuted (new bit 3 from bit 2, bit 2 from bit 0, bit 1
        // from bit 1, bit 0 from bit 3), then XORed into the high nibble of data and shifted back
        // into bits 4-7.
        short p2b1 = (short) (lXored >> 3 & 1);
        short p2b2 = (short) (lXored >> 2 & 1);
        short p2b3 = (short) (lXored >> 0 & 1);
        short p2b4 = (short) (lXored >> 1 & 1);
        short xor2 = (short) ((short) ((short) (p2b1 | (p2b2 << 3 | p2b3 << 2 | p2b4 << 1)) ^ (short) (data >> 4 & 0xf)) << 4);
        return (short) (xor2 | nibble1);
    }

    /**
     * Resolves the theme attribute resId through the view's own context. When the theme lacks it,
     * resolveOrThrow throws, naming the view's canonical class name in the error message.
     */
    public static int resolveViewStyle(View view, int resId) {
        Context context = view.getContext();
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(context, resId, view.getClass().getCanonicalName());
    }

    public void onApplyWindowInsets() {
    }

    @Override
    public Resource transcode(Resource insets, Options viewState) {
        return insets;
    }

    public void onViewAttached(View child) {
    }

    // CardViewApi21Impl.setMaxElevation: cardview keeps its delegate and RoundRectDrawable package-private, so this goes through CardView.
    public void setCardRadius(CardView delegate, float paramFloat) {
        // The value becomes the card's max elevation; the corner radius is not touched.
        delegate.setMaxCardElevation(paramFloat);
    }

    /**
     * Writes the visibility bits straight into View's private mViewFlags by reflection instead of
     * calling View.setVisibility, so only those flag bits change. The static field cache means
     * every instance shares one lookup.
     */
    public void setViewVisibility(View view, int visibility) {
        if (!viewFlagsFieldFetched) {
            try {
                // The lookup runs once per process; a NoSuchFieldException is logged and leaves
                // viewFlagsField null.
                Field viewFlags = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = viewFlags;
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int mVisibility = field.getInt(view);
                // Replace the two visibility bits (mask 0xc) of the view flags.
                int oldFlags = ~12;
                oldFlags &= mVisibility;
                // Example: flags 0x1234 and View.GONE (8) give 0x1234 & ~0xC = 0x1230, then OR 8 =
                // 0x1238. visibility must stay within mask 0xC (VISIBLE 0, INVISIBLE 4, GONE 8);
                // any other bits would be ORed into unrelated flags.
                int v = oldFlags | visibility;
                viewFlagsField.setInt(view, v);
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }

    /**
     * Enters and leaves this object's monitor with no other effect, so the call blocks until any
     * thread holding that lock releases it.
     */
    public void sync() {
        synchronized (this) {
            return;
        }
    }

    // CardViewApi21Impl.updatePadding: re-applying the max elevation recomputes the shadow padding.
    public void updateCardPadding(CardView delegate) {
        delegate.setMaxCardElevation(delegate.getMaxCardElevation());
    }

    @Override
    public Object construct() {
        // Each call builds a separate map, so no two constructed objects share state.
        // ConcurrentHashMap rejects null keys and values with NullPointerException, so data with
        // null map entries fails when stored.
        return new ConcurrentHashMap();
    }

    /**
     * Picks eight input bits: output bits 7..0 come from input bits 4, 7, 3, 6, 2, 5, 0, 1. Bits 8
     * and 9 of a 10-bit key are dropped, which shrinks it to an 8-bit round key. Example: 16, with
     * only bit 4 set, becomes 128.
     */
    public static short permuteBits(short value) {
        short b1 = (short) ((short) ((value >> 1) & 1));
        short b2 = (short) ((short) ((value >> 4) & 1));
        short b3 = (short) ((short) ((value >> 7) & 1));
        short b4 = (short) ((short) ((value >> 3) & 1));
        short b5 = (short) ((short) ((value >> 6) & 1));
        short b6 = (short) ((short) ((value >> 2) & 1));
        short b7 = (short) ((short) ((value >> 5) & 1));
        short b8 = (short) ((short) ((value >> 0) & 1));
        return (short) ((short) (b1 | (((short) ((b2 << 7) | (b3 << 6) | (b4 << 5) | (b5 << 4) | (b6 << 3) | (b7 << 2))) | (b8 << 1))));
    }

    /**
     * Example: clampInt(15, 0, 10) gives 10, clampInt(-3, 0, 10) gives 0 and clampInt(7, 0, 10)
     * gives 7; the lower bound is tested first.
     */
    public static int clampInt(int n, int lower, int upper) {
        if (n < lower) {
            return lower;
        }
        return n <= upper ? n : upper;
    }
}
