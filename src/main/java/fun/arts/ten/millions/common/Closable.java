package fun.arts.ten.millions.common;

/**
 * Метка для сцен и элементов игры, которые можно закрыть; методов не задаёт.
 */
public interface Closable {
}
