package printer;

import android.os.Bundle;

/** EventBus message carrying a PAX payment app's activity result. */
public class PAXReceiveResultMessage {
    public final int requestCode;
    public final int resultCode;
    public final Bundle data;

    public PAXReceiveResultMessage(int requestCode, int resultCode, Bundle data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
