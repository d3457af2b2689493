/*
 * Stand-in for the LD activity center (home, sign-in, tasks, points, exchanges, QQ, address); part of the stand-in server in StubServer.
 */
package stubs;

public class ActiveStub implements StubServer.Area {

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        return null;
    }
}
