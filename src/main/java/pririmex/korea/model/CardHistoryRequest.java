package pririmex.korea.model;

/**
 * 카드 승인 분할 히스토리 조회용
 */
public class CardHistoryRequest {

    /**
     * Both codes are digit strings, not ints; compare them with equals.
     */
    public String cardGbn; // 1: 승인, 2: 요청전송, 3: 보상전송

    public String isSerial; // 1: 블루투스를 제외한 일반 연동, 2: 블루투스 연동
}
