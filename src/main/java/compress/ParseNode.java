package compress;

import static compress.Command.ROOT;
import static compress.ModeTables.ENCODE;
import static compress.ModeTables.FREEZE;
import static compress.ModeTables.MODE_NAMES;

import bitstream.BitWriter;

import java.util.Deque;
import java.util.LinkedList;

/** A parser state for the parser. */
final class ParseNode {
  /** The zero position parser state. */
  static final ParseNode START = new ParseNode(ROOT, 0, 0, 0);
  /** The last command generated for this state. */
  private final Command command;

  /** The context mode for this state. */
  private final int mode;

  /** The number of literal since the last copy. */
  private final int length;

  /** The adjusted cost given this mode. */
  private final int cost;

  private ParseNode(Command command, int mode, int length, int cost) {
    this.command = command;
    this.mode = mode;
    this.length = length;
    this.cost = cost;
  }

  /** @return the advanced node computed from the previous state plus a new literal. */
  ParseNode advance(int position) {
    Command cmd = command;
    int mode = this.mode;
    int cost = this.cost;
    // Reset to the default mode:
    if (mode == 4 || mode == 2) {
      // FREEZE entries pack a cost in the high 16 bits and a code in the low 16 bits; the packed
      // value is split into both before appending.
      int resetMode = FREEZE[mode][0];
      int resetModeCost = resetMode >> 16;
      cmd = cmd.appendCopy(resetMode & 0xFFFF, resetModeCost);
      mode = 0;
      cost += resetModeCost;
    }
    int literalCost;
    // The first literal of a run, and the 32nd, pay 18 bits each time a new length segment starts;
    // the 63rd pays 9 and all others pay 8.
    if (length == 0 || length == 31) {
      literalCost = 18;
    } else if (length == 62) {
      literalCost = 9;
    } else {
      literalCost = 8;
    }
    ParseNode nn = new ParseNode(cmd, mode, 1 + length, cost + literalCost);
    // Flush the literal run once it reaches 2078 bytes.
    if (nn.length == 2078) {
      // The new literal sits at position, so the run ends at position + 1 and starts at position +
      // 1 - 2078.
      nn = nn.flushTo(position + 1);
    }
    return nn;
  }

  /** Flushes the accumulated literal into a literal command. */
  ParseNode flushTo(int position) {
    // With no pending literals this node is returned unchanged, so calling it twice appends no
    // empty literal command.
    if (length == 0) {
      return this;
    }
    // The literal run ends just before position; for example, position 100 with length 5 records a
    // start of 95.
    Command cmd = command.appendLiteral(position - length, length);
    return new ParseNode(cmd, mode, 0, cost);
  }

  int getLength() {
    return length;
  }

  int getCost() {
    return cost;
  }

  int getMode() {
    return mode;
  }

  /** @return if this entry is a better choice then n at current position. */
  boolean isCheaperThan(ParseNode n) {
    // The cost of switching from this mode to n's mode is added first, so nodes in different modes
    // are compared on equal terms.
    int cost = this.cost + (FREEZE[mode][n.mode] >> 16);
    // A penalty of 10 is added when n has pending literals and this node has none or a longer run,
    // so a tie keeps n.
    if (n.length > 0 && (length == 0 || length > n.length)) {
      cost += 10;
    }
    return cost <= n.cost;
  }

  /** Creates a new node representing a copy with the given distance and mode. */
  ParseNode withDistance(int mode, int distance) {
    int cost = this.cost;
    Command cmd = command;
    // A mode switch is emitted only when the mode changes, and its packed cost is charged to the
    // node.
    if (mode != this.mode) {
      int cp = FREEZE[this.mode][mode];
      int an = cp >> 16;
      cmd = cmd.appendCopy(cp & 0xFFFF, an);
      cost += an;
    }
    // An address costs 4 bits in mode 2 and 5 bits in every other mode.
    int addressCost = mode == 2 ? 4 : 5;
    cmd = cmd.appendCopy(distance, addressCost);
    cost += addressCost;
    return new ParseNode(cmd, mode, 0, cost);
  }

  /** Creates a new node with the given key parameters. */
  ParseNode withDistanceCode(int code, int distance) {
    Command cmd = command;
    int addressCost = mode == 2 ? 4 : 5;
    // The code is looked up in ENCODE for the current mode; no mode switch is emitted here.
    cmd = cmd.appendCopy(ENCODE[mode][code], addressCost);
    cmd = cmd.appendCopy(distance, 5);
    int cost = this.cost + addressCost + 5;
    return new ParseNode(cmd, mode, 0, cost);
  }

  /** Encodes the final parse into a byte buffer. */
  BitWriter encode(byte[] data) {
    // Pending literals are flushed up to the end of the data so the final run is included.
    ParseNode pn = flushTo(data.length);
    Command cmd = pn.command;
    // Collect individual commands into a list:
    Deque<Command> commandList = new LinkedList<>();
    // The chain links backward from the newest command, so adding each one at the front puts them
    // in write order. ROOT ends the chain because its previous is null.
    while (cmd != null) {
      commandList.addFirst(cmd);
      cmd = cmd.getPrevious();
    }
    // Encode all commands.
    BitWriter bw = new BitWriter();
    for (Command c : commandList) {
      c.write(bw, data);
    }
    return bw;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", MODE_NAMES[mode], cost, length);
  }
}
