package ads;

/**
 * type 3 asks for ads; count is the ad slot (21/22 signatures, 24 main banner, 25 bottom sheet,
 * 36 exit dialog).
 */
public class AdRequest {
    public int type;

    public int count;
}
