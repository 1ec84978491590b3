/*
 * Stand-in for the colour picker library's listener: receives the chosen colour.
 */
package f2;

public interface j_2 {
    void k(int color);
}
