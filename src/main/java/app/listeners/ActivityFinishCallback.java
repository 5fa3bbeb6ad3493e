package app.listeners;

import pririmex.korea.util.NoticeDialog;

/** Notice dialog callback: positive finishes the owner's activity, negative does nothing. */
public final class ActivityFinishCallback implements NoticeDialog.ButtonListener {
    public final CookTimeCallback owner;
    public ActivityFinishCallback(CookTimeCallback owner) { this.owner = owner; }

    /**
     * Positive closes the owner's screen; negative leaves it open.
     */
    @Override public void onPositive() { owner.activity.finish(); }
    @Override public void onNegative() { }
}
