package pririmex.woori.activity;

public final class ActivityHolder
{
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity)
    {
        this.activity = activity;
    }
}
