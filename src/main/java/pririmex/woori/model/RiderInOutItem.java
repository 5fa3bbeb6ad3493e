package pririmex.woori.model;

/*
리스트에 나오는 출퇴근 기록 클래스

출근 시간 [날짜] - [요일]
[비고]
[입금액]
[출금액]
[합계]

 */
public class RiderInOutItem
{
    // 출근 날짜
    public String OrderDate;

    // 출근 요일
    public String OrderDay;

    // 비고
    public String Comment;

    // 입금액
    public String InputMoney;

    // 출금액
    public String OutputMoney;

    // 합계
    public String Total;

    public RiderInOutItem()
    {
        // Money values are kept as strings, not numbers; all six fields start empty rather than
        // null.
        OrderDate = "";
        OrderDay = "";
        Comment = "";
        InputMoney = "";
        OutputMoney = "";
        Total = "";
    }
}
