package pririmex.korea.activity;

public final class ActivityRef {

    public final MainActivity activity;

    public ActivityRef(MainActivity activity) {
        this.activity = activity;
    }
}
