/*
 * Hosts the activity center's page stack. onCreate inflates the layout, wires the back and close
 * images, initialises ActiveModel once, attaches the singleton PageManager to the content
 * container and title, then pushes page 1. Back presses go to PageManager first and finish the
 * activity when it does not go back. onDestroy detaches the manager from this activity.
 */
package com.ld.sdk.active;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.active.resource.ResourceUtil;

/**
 * The activity center. Extras: gameId, channelId, appSecret, username, uid, token (read by
 * ActiveModel.init) and launchBundle, whose launchPageId names a page to open after the home page.
 */
public class ActiveTaskActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops any saved state, so after re-creation the stack is rebuilt from page
        // 1 instead of restoring old fragments.
        super.onCreate(null);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "ld_active_task_layout"));
        View root = getWindow().getDecorView();
        ResourceUtil.findViewByName(this, "active_back_img", root).setOnClickListener(this);
        ResourceUtil.findViewByName(this, "active_close_img", root).setOnClickListener(this);
        ActiveModel.getInstance().initOnce(getApplicationContext());
        PageManager pageManager = PageManager.getInstance();
        pageManager.attach(this, ResourceUtil.getIdentifier(this, "id", "active_content_layout"),
                (TextView) ResourceUtil.findViewByName(this, "active_title_tv", root));
        // The launch arguments are set before page 1 is created and pushed, so they are already in
        // place when that page is built.
        pageManager.setPageArguments(getIntent().getBundleExtra("launchBundle"));
        pageManager.pushView2Stack(pageManager.getFragment(1, this));
    }

    @Override
    public void onBackPressed() {
        if (!PageManager.getInstance().back()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view wired here is the close image, which finishes the activity at once,
        // whatever the stack holds.
        if (v.getId() == ResourceUtil.getIdentifier(this, "id", "active_back_img")) {
            onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        PageManager.getInstance().detach(this);
        super.onDestroy();
    }
}
