/*
 * Shows the banner in a PopupWindow anchored to the activity's root view, positioned by vertical
 * offsets from that anchor. show() records the activity and the notch height. If no popup exists
 * yet, it only marks a pending show, and onLoaded later creates the popup, picks its window type
 * and insets, and calls showPopup. showPopup then arms sizeChangeListener on the popup's parent
 * view. Once that view has a real width, the listener hooks the decor view's layout changes and
 * the popup's dismissal, and resizes the popup. Later window width changes and banner size changes
 * go back through changeWidth and computeYOffset, using the inset, notch and flag fields they
 * share.
 */
package app.banner.container;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.internal.InsetCompat;
import com.fyber.fairbid.internal.PopupWindowCompatLayoutType;
import com.fyber.fairbid.internal.Utils;

import java.lang.reflect.Method;

import app.core.ads.common.util.DeviceUtils;

/**
 * Container that shows the banner in a {@link PopupWindow} anchored to the
 * root view of the activity.
 */
public class PopupContainer implements BannerContainer, View.OnLayoutChangeListener, PopupWindow.OnDismissListener, BannerWrapper.OnSizeChangeListener {
    public final BannerView banner;
    public PopupWindow popup;
    public final BannerLayoutParams options;
    /**
     * Set by show() when no popup exists yet and cleared by hide() or onLoaded(). This stops a
     * load that finishes after hide from opening the popup.
     */
    public boolean pendingShow = false;
    public boolean matchParentHeight = false;
    public Activity activity;
    public int bottomInset = 0;
    public int topInset = 0;
    /** the original system UI visibility applied to the window from
     * the appropriate {@link Activity} */
    public int systemUiFlags = 0;
    /** The notch height reported by the device, or {@code -1} if no
     * notch was detected. */
    public int notchHeight = 0;
    /**
     * Waits for the first layout with a nonzero width, then removes itself so it runs once per
     * arming. A zero width would make changeWidth fall back to a zero x offset.
     */
    public View.OnLayoutChangeListener sizeChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (view.getWidth() > 0) {
                view.removeOnLayoutChangeListener(this);
                int width = view.getWidth();
                if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    activity.getWindow().getDecorView().addOnLayoutChangeListener(PopupContainer.this);
                    popup.setOnDismissListener(PopupContainer.this);
                    changeWidth(width);
                }
            }
        }
    };

    public PopupContainer(BannerView banner, BannerLayoutParams options) {
        this.banner = banner;
        this.options = options;

    }

    @Override
    public void show(BannerView view, Activity activity) {
        this.activity = activity;
        int notchHeight;
        // When DeviceUtils reports a vendor notch, the size is read by reflection. If reflection
        // fails, the default {0, 0} gives a notch height of 0. On all other devices the height is
        // -1.
        if (DeviceUtils.isHuaweiNotch(view.getContext())) {
            int[] huaweiNotchSize = new int[] { 0, 0 };
            try {
                Class<?> hwNotchSizeUtilClass = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method getNotchSize = hwNotchSizeUtilClass.getMethod("getNotchSize");
                huaweiNotchSize = (int[]) getNotchSize.invoke(hwNotchSizeUtilClass);
            } catch (Throwable t) {
                // ignore
            }
            notchHeight = huaweiNotchSize[1];
        } else {
            notchHeight = -1;
        }
        this.notchHeight = notchHeight;
        if (popup != null) {
            showPopup(view, InsetCompat.isLayoutInDisplayCutoutShortEdges(activity.getWindow()) || DeviceUtils.isHuaweiNotch(activity));
        } else {
            pendingShow = true;
        }
    }

    @Override
    public void hide(BannerView view) {
        pendingShow = false;
        // Dismissal is skipped if the activity is already finishing or the popup was never
        // created. In both cases pendingShow is still cleared.
        if (activity != null && !activity.isFinishing() && popup != null) {
            popup.dismiss();
        }
    }

    public final int computeYOffset(BannerView view) {
        int yOffset;
        int heightDelta;
        int windowHeight = getWindowHeight();
        int windowWidth = getWindowWidth();
        // The notch height is applied only in portrait (height greater than width). A negative
        // value counts as 0.
        if (windowHeight > windowWidth) {
            heightDelta = Math.max(0, notchHeight);
        } else {
            heightDelta = 0;
        }
        int bannerHeight;
        // showAsDropDown measures y from the anchor's bottom edge, so offsets here are negative to
        // move upward. Example: a 150 px bottom banner with bottomInset 0 and no notch gives a
        // yOffset of -150, which sits it on the bottom edge.
        if (options.gravity == Gravity.BOTTOM) {
            if (matchParentHeight) {
                bannerHeight = getWindowHeight();
            } else {
                if (options.size == null) {
                    bannerHeight = view.getAdHeight();
                } else {
                    bannerHeight = options.size.getHeight();
                }
                // The height is taken from the explicit size or the ad height. When neither is
                // positive, it falls back to 50 dp.
                if (bannerHeight <= 0) {
                    bannerHeight = Utils.dpToPx(activity, 50);
                }
            }
            yOffset = -bannerHeight - bottomInset + heightDelta;
        } else {
            // For any gravity other than BOTTOM, the popup is lifted the full window height and
            // then moved down by the top inset. Example: window 2000 and topInset 80 give -1920.
            yOffset = -getWindowHeight() + topInset - heightDelta;
        }
        return yOffset;
    }

    /**
     * Finds the parent of the popup content view, falling back to the
     * root view of the banner.
     *
     * @param view the {@link BannerView} to attempt to use to find the container
     * @return a {@link ViewGroup} to use as a container, or {@code null}
     */
    public final ViewGroup findContainer(BannerView view) {
        ViewGroup container;
        // The popup content's parent is preferred. It exists only while the popup is attached, and
        // otherwise the banner's root view is used.
        if (popup != null && popup.getContentView() != null
                && popup.getContentView().getParent() != null
                && popup.getContentView().getParent() instanceof ViewGroup) {
            container = (ViewGroup) popup.getContentView().getParent();
        } else if (view.getRootView() instanceof ViewGroup) {
            container = (ViewGroup) view.getRootView();
        } else {
            container = null;
        }
        return container;
    }

    @Override
    public void onDismiss() {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width changes on the decor view, such as a rotation, cause a resize. Insets are
        // refreshed only when the window draws into the cutout.
        if (popup.isShowing() && oldRight - oldLeft != right - left) {
            boolean isNotch = activity != null && InsetCompat.isLayoutInDisplayCutoutShortEdges(activity.getWindow());
            if (isNotch) {
                bottomInset = InsetCompat.getBottomInset(getRootView());
                topInset = InsetCompat.getTopInset(getRootView());
            }

            changeWidth(popup.getWidth());
        }
    }

    @Override
    public void onSizeChange(int width, int height) {
        // A MATCH_PARENT height switches computeYOffset to using the full window height for bottom
        // banners.
        matchParentHeight = (height == LayoutParams.MATCH_PARENT);
        if (popup != null && popup.isShowing()) {
            // The saved system UI flags are reapplied, and the parent listener is armed again so
            // that changeWidth runs after the next layout with a real width.
            popup.getContentView().setSystemUiVisibility(systemUiFlags);
            ViewGroup container = findContainer(this.banner);
            if (container != null) {
                container.setId(android.R.id.content);
                container.addOnLayoutChangeListener(sizeChangeListener);
            }
        }
    }

    public final int getWindowWidth() {
        int widthPixels;
        if (activity != null && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null
                && activity.getWindow().getDecorView().getRootView() != null) {
            widthPixels = activity.getWindow().getDecorView().getRootView().getWidth();
        } else {
            // When no window is available, the screen width is used. getWindowHeight follows the
            // same pattern.
            widthPixels = Utils.getScreenWidth(activity);
        }
        return widthPixels;
    }

    public final View getRootView() {
        return activity.getWindow().getDecorView().getRootView();
    }

    @Override
    public void onLoaded(final BannerView view) {
        // Nothing happens unless a show is pending, or if the view's b flag is set.
        if (!pendingShow || view.b.get()) {
            return;
        }
        if (popup == null || !popup.isShowing()) {
            popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setOnSizeChangeListener(this);
            popup.setAnimationStyle(0);

            // The flags come from the window attributes when the notch height was read (0 or
            // more), and from the decor view otherwise.
            systemUiFlags = notchHeight >= 0
                    ? activity.getWindow().getAttributes().systemUiVisibility
                    : activity.getWindow().getDecorView().getSystemUiVisibility();
            popup.getContentView().setSystemUiVisibility(systemUiFlags);

            boolean isNotch = InsetCompat.isLayoutInDisplayCutoutShortEdges(activity.getWindow()) || DeviceUtils.isHuaweiNotch(activity);

            // On a notched window the sub-panel type is kept and the insets are measured. On API
            // 28 and above without a notch, the attached-dialog type is used instead.
            int layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            if (isNotch) {
                bottomInset = InsetCompat.getBottomInset(getRootView());
                topInset = InsetCompat.getTopInset(getRootView());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            }
            PopupWindowCompatLayoutType.setWindowLayoutType(popup, layoutType);

            showPopup(view, isNotch);
            pendingShow = false;
        }
    }

    public final void showPopup(BannerView view, boolean isNotch) {
        int yOffset = computeYOffset(view);
        // Clipping is turned off for notched windows so that the banner can extend into the cutout
        // area.
        popup.setTouchable(true);
        if (isNotch) {
            // we need the content to be displayed behind the notch
            // at the top and bottom of the screen
            popup.setClippingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(getRootView(), 0, yOffset, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        } else {
            popup.showAsDropDown(getRootView(), 0, yOffset);
        }

        ViewGroup container = findContainer(view);
        if (container != null) {
            // The parent gets the android.R.id.content id, and sizeChangeListener will perform the
            // first centering resize.
            container.setId(android.R.id.content);
            container.addOnLayoutChangeListener(sizeChangeListener);
        }
    }

    public final void changeWidth(int width) {
        int yOffset = computeYOffset(banner);
        int xOffset;

        if (width > 0) {
            // Centers horizontally. Example: window 1080 and banner 720 give an x offset of 180.
            xOffset = (getWindowWidth() - width) / 2;
        } else {
            xOffset = 0;
        }

        if (activity != null && !activity.isFinishing() && popup != null) {
            if (notchHeight >= 0) {
                // we need the content to be displayed behind the notch
                // at the top and bottom of the screen
                popup.setClippingEnabled(false);
            }
            // The vertical offset is recomputed on each resize, so current insets and orientation
            // are taken into account.
            popup.update(getRootView(), xOffset, yOffset, width, LayoutParams.MATCH_PARENT);
        }
    }

    public final int getWindowHeight() {
        int heightPixels;
        if (activity != null && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null
                && activity.getWindow().getDecorView().getRootView() != null) {
            heightPixels = activity.getWindow().getDecorView().getRootView().getHeight();
        } else {
            heightPixels = Utils.getScreenHeight(activity);
        }
        return heightPixels;
    }
}
