/*
 * Stand-in for the LD account service (init, users, codes, login, enter game); part of the stand-in server in StubServer.
 */
package stubs;

public class AccountStub implements StubServer.Area {

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        return null;
    }
}
