/*
 * Five String fields, all empty by default; isPush holds true or false as text, not a boolean.
 */
package pririmex.korea.model;

public class PushMessageAreaItem
{
	public String pushId = "";
	public String apiKey = "";
    public String isPush = "";				// true / false
    public String carArea = "";				// 受信市区郡
	public String isrtTime = "";			// 受信日時
}
