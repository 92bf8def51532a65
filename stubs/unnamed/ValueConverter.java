// Stand-in for the DI setup's value converter, which is not served.
package unnamed;

public interface ValueConverter<A, B> {
}
