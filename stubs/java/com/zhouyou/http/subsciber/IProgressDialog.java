/* Stand-in for RxEasyHttp's IProgressDialog (com.zhouyou.http): hands the dialog a request shows. */
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
