package xze.longjiang.game;

public final class R {
}
