package ads;

/**
 * One ad. seq identifies it in an order, targetGroups is a comma-separated list of the rider
 * groups it is shown to ("전체" = all), imageUrl is the banner image.
 */
public class AdItem {
    public String seq;

    public String targetGroups;

    public String imageUrl;
}
