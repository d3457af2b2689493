/*
 * Stand-in for the game file server (apk bytes made by the stand-in) for the game downloads; part of the stand-in server in StubServer.
 */
package stubs;

public class DownloadStub implements StubServer.Area {

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        return null;
    }
}
