package xze.longjiang.game;

public final class R$attr {
  /**
   * No attributes are declared, so this class holds no resource IDs.
   */
  public R$attr() {}
}
