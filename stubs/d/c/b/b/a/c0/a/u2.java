// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: it serves no ad.
// u2 is the SDK's initialiser: b() gives the instance, a(...) initialises and reports completion.
package d.c.b.b.a.c0.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class u2 {

    private static final u2 instance = new u2();

    public static u2 b() {
        return instance;
    }

    public void a(Context context, String applicationId, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
