package pririmex.woori.model;

/**
 * 컨트롤 타워 내 점유율
 */
public class ControlHistory {
    /** 점유자 */
    public String center;
    /** 점유된 시간 */
    public String purpose;
    /** 점유 시간 */
    public String confirmTime;
    /** 배차용, 배차취소용 */
    public String count;
    /** 월 */
    public String month;
}
