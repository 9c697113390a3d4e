/*
 * Plain holder for one public, mutable name string; it has no behavior.
 */
package torrino.tools;

public class Concept
{
  public String name;
}
