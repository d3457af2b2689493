/*
 * Stand-in for the game platform (YZX init, login, role report, order); part of the stand-in server in StubServer.
 */
package stubs;

public class GamePlatformStub implements StubServer.Area {

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        return null;
    }
}
