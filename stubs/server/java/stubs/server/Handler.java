package stubs.server;

/** Answers one kind of call. */
@FunctionalInterface
public interface Handler {
    Reply handle(Call call);
}
