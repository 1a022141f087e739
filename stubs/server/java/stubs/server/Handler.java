// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

/** Answers one kind of call. */
@FunctionalInterface
public interface Handler {
    Reply handle(Call call);
}
