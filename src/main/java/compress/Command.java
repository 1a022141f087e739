package compress;

import bitstream.BitWriter;

/** Represents a command at a single position. */
abstract class Command {
  /** The parse root. */
  static final Command ROOT = new CopyCommand(null, 0, 0);

  /** The previous element in the linked chain of commands. */
  private final Command previous;

  Command(Command previous) {
    this.previous = previous;
  }

  /** Generates a new link in the command chain with this command followed by a copy operation. */
  final Command appendCopy(int distance, int address) {
    return new CopyCommand(this, distance, address);
  }

  /** Generates a new link in the command chain with this command followed by a literal op. */
  final Command appendLiteral(int start, int length) {
    return new LiteralCommand(this, start, length);
  }

  final Command getPrevious() {
    return previous;
  }

  /** Write this command to the provided bit and byte streams. */
  abstract void write(BitWriter bw, byte[] data);
}
