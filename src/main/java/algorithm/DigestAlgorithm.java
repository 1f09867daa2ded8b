package algorithm;

import java.security.Provider;
import java.util.List;

public abstract class DigestAlgorithm {


  private final String name;
  private final Provider provider;

  private boolean enabled;


  /**
   * Конструктор, создает разрешенный к работе алгоритм хеширования.
   *
   * @param name     имя алгоритма
   * @param provider провайдер алгоритма
   */
  public DigestAlgorithm(final String name, final Provider provider) {
    this(name, provider, true);
  }

  /**
   * Конструктор. Значение enabled не используется: алгоритм всегда разрешен.
   *
   * @param name     имя алгоритма
   * @param provider провайдер алгоритма
   * @param enabled  не используется
   */
  private DigestAlgorithm(final String name, final Provider provider, final boolean enabled) {
    this.name = name;
    this.provider = provider;
    // The flag is forced to true, so isEnabled always returns true.
    this.enabled = true;
  }

  public final String getName() {
    return name;
  }

  public final Provider getProvider() {
    return provider;
  }

  // <editor-fold desc="enabled">
  public final boolean isEnabled() {
    return enabled;
  }
  // </editor-fold>

  // <editor-fold desc="digest length">
  public abstract int getDigestLength();
  // </editor-fold>



  public static int indexOf(final List digests, final Provider provider, final String digestName) {
    // Null or empty list, null provider, or null or empty name all return -1.
    if ((null == digests) || digests.isEmpty()) return -1;
    if ((null == provider) || (null == digestName)) return -1;
    if (digestName.isEmpty()) return -1;

    DigestAlgorithm comparedDigest;
    for (int i = 0; i < digests.size(); i++) {
      // Every element must be a non-null DigestAlgorithm with a non-null name, or the cast or
      // equals throws.
      comparedDigest = (DigestAlgorithm) digests.get(i);
      if (comparedDigest.name.equals(digestName)) {
        // The first index with an exact, case-sensitive name match that passes
        // DigestRegistry.isNewerVersion is returned.
        if (DigestRegistry.isNewerVersion(comparedDigest.provider, provider)) {
          return i;
        }
      }
    }
    return -1;
  }
}
