package callbacks;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

/**
 * A network request's callbacks under the code's names: onSuccess gets the response, onFailure
 * the error.
 */
public interface ResultConsumer extends Request.Callbacks<RequestResponse, Throwable> {
    void onSuccess(Object result);

    void onFailure(Object error);

    @Override
    default void onSucceeded(RequestResponse result) {
        onSuccess(result);
    }

    @Override
    default void onFailed(Throwable error) {
        onFailure(error);
    }
}
