/* Stand-in for RxEasyHttp's PostRequest (com.zhouyou.http). */
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }
}
