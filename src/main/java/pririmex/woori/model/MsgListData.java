package pririmex.woori.model;

/**
 * A message row with no constructor, so all five fields start null.
 */
public class MsgListData {

	public String sMsgNo;		// 메세지번호
	public String sMsgDate;		// 날짜・시간
	public String sMsgReadDate;	// 읽은 날짜・시간
	public String sMsgGbn;		// 구분
	public String sMsgDetail;    // 내용
}
