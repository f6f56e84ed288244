// Stand-in for the Baidu Frontia SDK's application base class. The SDK set itself up here; the
// stand-in push service (com.baidu.frontia.api.FrontiaPush) needs no set-up, so this is a plain
// Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
