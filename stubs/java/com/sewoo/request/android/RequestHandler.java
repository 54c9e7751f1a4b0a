// Stand-in for the Sewoo printer SDK's request handler thread: the stand-in port sends no printer
// requests, so it has nothing to serve and ends at once.
package com.sewoo.request.android;

public class RequestHandler implements Runnable {

    @Override
    public void run() {
    }
}
