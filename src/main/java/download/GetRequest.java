package download;

import request.BaseRequest;

/**
 * Adds no state; all request settings come from the shared BaseRequest builder.
 */
public final class GetRequest extends BaseRequest<GetRequest> {

    /**
     * 빌더를 상위 요청 클래스에 전달하는 생성자입니다.
     */
    public GetRequest(GetRequest.Builder builder) {
        super(builder);
    }

    /**
     * BaseRequest.Builder를 확장하는 빌더 클래스입니다.
     */
    public final static class Builder extends BaseRequest.Builder<GetRequest.Builder> {

    }

}
