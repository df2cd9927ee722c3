/*
 * Checks BaseActivity's life-cycle contract through a minimal subclass, and EditDialog's confirm
 * behaviour. ProbeActivity writes each hook call into calls, with flags showing whether views are
 * bound before initPresenter and whether ActivityManager already lists the activity at initView.
 * The first test asserts that order, EventBus delivery while the activity is alive, and no
 * delivery after destroy. A hand-written ProbeActivity_ViewBinding has the shape ButterKnife's
 * generated classes take, so bind finds it by name and fills title. The second test presses the
 * dialog's confirm button with blank text and with padded text.
 */
package com.android.commonui.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.commonui.R;
import com.android.commonui.ui.WebFontAct;
import com.android.commonui.weight.EditDialog;
import com.android.commonui.weight.Title;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen on the base with a bound Title and an EventBus subscriber. */
    public static class ProbeActivity extends BaseActivity<BaseActivityPresenter<ProbeActivity>> {
        /**
         * Filled by ProbeActivity_ViewBinding; it would still be null if binding had not run
         * before initPresenter.
         */
        Title title;
        final List<String> calls = new ArrayList<>();

        @Override
        protected int setContentView() {
            // The web layout contains an R.id.title view, which the binding requires.
            return R.layout.commonui_act_web;
        }

        @Override
        protected void initPresenter() {
            // Records true only if view binding has already run, meaning binding comes before
            // initPresenter.
            calls.add("initPresenter " + (title != null));
            mPresenter = new BaseActivityPresenter<>(this);
        }

        @Override
        public void initView() {
            // True when the base has already registered this activity as ActivityManager's last
            // one by the time initView runs.
            calls.add("initView " + (ActivityManager.getLastActivity() == this));
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        /**
         * A String parameter lets the test post plain strings on the default bus.
         */
        @Subscribe
        public void onEvent(String event) {
            calls.add(event);
        }
    }

    /** In the shipped generated form: ButterKnife.bind finds it by name. */
    public static class ProbeActivity_ViewBinding implements Unbinder {
        public ProbeActivity_ViewBinding(ProbeActivity target, View source) {
            // findRequiredViewAsType throws if the id is missing or the view has another type, so
            // a wrong layout fails setup.
            target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
        }

        @Override
        public void unbind() {
        }
    }

    @Test
    public void startedByIntentBindsViewsRunsInitInOrderAndGetsEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProbeActivity.class);
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class, intent).setup();
        ProbeActivity activity = controller.get();

        // setup drives create, start and resume; the list fixes both the hook order and the two
        // flags.
        assertEquals(List.of("initPresenter true", "initView true", "initData"), activity.calls);
        assertSame(activity.findViewById(R.id.title), activity.title);
        EventBus.getDefault().post("posted");
        // Index 3 comes right after the three init entries, proving the activity was registered on
        // the bus during setup.
        assertEquals("posted", activity.calls.get(3));

        // A screen without @Subscribe methods (WebFontAct) starts too, and tops the stack.
        WebFontAct.jump2WebFontAct1(activity, "标题", "<p>内容</p>");
        Intent next = shadowOf(activity).getNextStartedActivity();
        WebFontAct web = Robolectric.buildActivity(WebFontAct.class, next).setup().get();
        assertEquals("标题", ((Title) web.findViewById(R.id.title)).getTitleText().getText().toString());
        assertSame(web, ActivityManager.getLastActivity());

        controller.destroy();
        EventBus.getDefault().post("after destroy");
        // The size stays at 4 because the post after destroy was not delivered, so destroy
        // unregisters from the bus.
        assertEquals(4, activity.calls.size());
        assertNotSame(activity, ActivityManager.getLastActivity());
    }

    @Test
    public void editDialogStaysOpenOnEmptyInputAndHandsOnTrimmedText() {
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        List<String> given = new ArrayList<>();
        EditDialog dialog = new EditDialog(activity, "福利兑换", "兑换", given::add);
        dialog.show();
        TextView sure = dialog.findViewById(R.id.commonui_dialog_sure);
        EditText edit = dialog.findViewById(R.id.commonui_dialog_edit);

        // Blank input keeps the dialog open, yet the callback still receives "", the trimmed text,
        // as the list below shows.
        edit.setText("   ");
        sure.performClick();
        // Runs the tasks posted to the main looper so any dismiss has happened before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        edit.setText(" AB12 ");
        sure.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Both taps reached the callback, each with trimmed text; only the non-blank one closed
        // the dialog.
        assertEquals(List.of("", "AB12"), given);
        // The button keeps the label passed to the constructor.
        assertEquals("兑换", sure.getText().toString());
    }
}
