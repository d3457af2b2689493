/*
 * Stand-in for the LD charge service (orders, bill numbers, queries; unpaid until a test marks one paid); part of the stand-in server in StubServer.
 */
package stubs;

public class ChargeStub implements StubServer.Area {

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        return null;
    }
}
