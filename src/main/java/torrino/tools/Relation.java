/*
 * Plain data holder pairing a public name with an array of Vectors.
 */
package torrino.tools;

import java.util.Vector;

public class Relation
{
  public String name;
  public Vector[] conc;
}
