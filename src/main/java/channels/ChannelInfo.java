package channels;

/**
 * The notification channels MyApplication creates: the push channel and the foreground-service
 * channel, each an ID and a user-visible name. MyFirebaseMessagingService posts on channelId.
 */
public final class ChannelInfo {
    /** How many channel values the holder carries (IDs and names). */
    public final int size;
    public String channelId;
    public String channelName;
    public String foregroundChannelId;
    public String foregroundChannelName;

    public ChannelInfo(int size) {
        this.size = size;
    }
}
