/*
 * Shows modal-style dialogs by adding a full-screen overlay to the activity's content instead of
 * using an Android Dialog. The small builders make a styled card, title, message, info line and
 * buttons; confirm and options assemble them and hand the card to present, which wraps it in a
 * scrollable, dimmed overlay. present records the overlay in CURRENT per activity, and dismiss
 * looks it up there to remove it, so each activity shows at most one overlay at a time. All calls
 * touch views and must run on the UI thread.
 */
package com.jaldador.netword.competition;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class CompetitionDialog {
    /**
     * Keys are weak and values are WeakReferences, so the map keeps neither a finished activity
     * nor a detached overlay alive; WeakHashMap is unsynchronized, which is acceptable only
     * because every caller is on the UI thread.
     */
    private static final WeakHashMap<Activity, WeakReference<View>> CURRENT = new WeakHashMap<>();

    private CompetitionDialog() {
    }

    /**
     * Converts dp to pixels by screen density and rounds; for example 22 dp at density 2.75 gives
     * 60.5, which rounds to 61.
     */
    public static int dp(Activity activity, int value) {
        return (int) Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * The entry is removed first, so a second call finds nothing and does nothing; if the overlay
     * was already collected or has no ViewGroup parent, only the map entry is dropped.
     */
    public static void dismiss(Activity activity) {
        if (activity == null) return;
        WeakReference<View> ref = CURRENT.remove(activity);
        View old = ref == null ? null : ref.get();
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
    }

    /**
     * Builds the vertical card container with a two-color top-to-bottom gradient, rounded corners
     * and a thin border; callers add children and then pass it to present.
     */
    public static LinearLayout card(Activity activity) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(activity, 22), dp(activity, 20), dp(activity, 22), dp(activity, 18));
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF2A1650, 0xFF150B30 });
        bg.setCornerRadius(dp(activity, 18));
        bg.setStroke(dp(activity, 2), 0xB3FFD469);
        box.setBackground(bg);
        return box;
    }

    public static TextView title(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFFFE9A8);
        view.setTextSize(18);
        view.setTypeface(null, Typeface.BOLD);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static TextView message(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFE2D6FF);
        view.setTextSize(14);
        view.setLineSpacing(dp(activity, 5), 1f);
        view.setPadding(0, dp(activity, 12), 0, dp(activity, 16));
        return view;
    }

    /**
     * Styling lives in applyButton so an existing TextView can be restyled later, for example
     * switched between primary and secondary.
     */
    public static TextView button(Activity activity, String text, boolean primary) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(activity, 16), dp(activity, 12), dp(activity, 16), dp(activity, 12));
        view.setTextSize(15);
        view.setTypeface(null, Typeface.BOLD);
        applyButton(activity, view, primary);
        return view;
    }

    /**
     * Creates a fresh drawable on each call, so buttons never share one mutable background;
     * primary gets a diagonal two-color gradient, otherwise a solid fill with a thin border.
     */
    public static void applyButton(Activity activity, TextView view, boolean primary) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(activity, 24));
        if (primary) {
            bg.setOrientation(GradientDrawable.Orientation.TL_BR);
            bg.setColors(new int[] { 0xFFFFE9A8, 0xFFE7922C });
            view.setTextColor(0xFF4A2C00);
        } else {
            bg.setColor(0xFF422372);
            bg.setStroke(dp(activity, 1), 0x66FFD469);
            view.setTextColor(0xFFFFDF8C);
        }
        view.setBackground(bg);
    }

    /**
     * Smaller text with tighter line spacing and no padding, meant for detail rows added to a
     * card.
     */
    public static TextView infoLine(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFD8C8EE);
        view.setTextSize(13);
        view.setLineSpacing(dp(activity, 3), 1f);
        return view;
    }

    /**
     * Returns without showing anything for a null or finishing activity; any overlay already shown
     * for this activity is removed first.
     */
    public static void present(Activity activity, LinearLayout box) {
        if (activity == null || activity.isFinishing()) return;
        dismiss(activity);
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xC4050116);
        // Tapping the dimmed area outside the card closes the overlay.
        overlay.setOnClickListener(v -> dismiss(activity));
        // This empty listener consumes taps on the card so they don't fall through to the overlay
        // and close it.
        box.setOnClickListener(v -> {});

        // Width is the smaller of 320 dp and 88% of the screen; at 1080 px wide and density 3 that
        // is min(960, 950) = 950 px.
        int maxWidth = Math.min(dp(activity, 320),
                (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.88f));
        int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.84f);
        ScrollView scroll = new ScrollView(activity);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroll.addView(box, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                maxWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        overlay.addView(scroll, params);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered only after the overlay is attached, so dismiss can find and remove it.
        CURRENT.put(activity, new WeakReference<>(overlay));
        // The real height is known only after layout, so the check is posted; a card taller than
        // 84% of the screen is clamped so the ScrollView scrolls, e.g. 2400 px high gives a 2016
        // px cap.
        scroll.post(() -> {
            if (scroll.getHeight() > maxHeight) {
                ViewGroup.LayoutParams bounded = scroll.getLayoutParams();
                bounded.height = maxHeight;
                scroll.setLayoutParams(bounded);
            }
        });
    }

    /**
     * The body text is skipped when null or empty; the cancel button only closes the dialog.
     */
    public static void confirm(Activity activity, String heading, String body, String cancel,
                        String accept, Runnable action) {
        LinearLayout box = card(activity);
        box.addView(title(activity, heading));
        if (body != null && !body.isEmpty()) box.addView(message(activity, body));
        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER);
        TextView back = button(activity, cancel, false);
        back.setOnClickListener(view -> dismiss(activity));
        TextView ok = button(activity, accept, true);
        // dismiss runs before action, so an action that opens another dialog keeps it; the other
        // order would let dismiss remove the new overlay through CURRENT.
        ok.setOnClickListener(view -> {
            dismiss(activity);
            if (action != null) action.run();
        });
        // Zero width with equal weights splits the row in half, and the two 7 dp margins leave a
        // 14 dp gap between the buttons.
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        left.rightMargin = dp(activity, 7);
        actions.addView(back, left);
        LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        right.leftMargin = dp(activity, 7);
        actions.addView(ok, right);
        box.addView(actions);
        present(activity, box);
    }

    /**
     * Receives the zero-based index into the labels array that was tapped.
     */
    public interface Pick {
        void onPick(int index);
    }

    /**
     * Adds one full-width secondary button per label, then a cancel button that only closes;
     * labels must not be null, since its length is read directly.
     */
    public static void options(Activity activity, String heading, String body, String[] labels,
                        String cancel, Pick action) {
        LinearLayout box = card(activity);
        box.addView(title(activity, heading));
        if (body != null && !body.isEmpty()) box.addView(message(activity, body));
        for (int i = 0; i < labels.length; i++) {
            TextView option = button(activity, labels[i], false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(activity, 8);
            // The loop counter is copied to an effectively final local so each listener reports
            // its own index.
            int index = i;
            option.setOnClickListener(view -> {
                dismiss(activity);
                if (action != null) action.onPick(index);
            });
            box.addView(option, params);
        }
        TextView back = button(activity, cancel, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(activity, 12);
        back.setOnClickListener(view -> dismiss(activity));
        box.addView(back, params);
        present(activity, box);
    }
}
