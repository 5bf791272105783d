package com.zallavo.db;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Side finishing method.
 *
 */
@TableRecord(tableName = SideFinishingMethod.TABLE_NAME, recordId = SideFinishingMethod.RECORD_ID)
@SuppressWarnings("ClassWithTooManyFields")
public class SideFinishingMethod
  implements Serializable
{
  /**
   * Property that stores side-finishing method table.
   */
  public static final String SIDE_FINISHING_METHODS = "sideFinishingMethods";

  /**
   * Property that refers to a side-finishing method by record ID.
   */
  public static final String SIDE_FINISHING_METHOD = "sideFinishingMethod";

  /**
   * UID for serialization.
   */
  private static final long serialVersionUID = 1806143839854187314L;

  /**
   * Database ID. Unique for each record.
   */
  public static final String RECORD_ID = "ID";

  /**
   * User defined, unique identifying code.
   */
  public static final String CODE = "code";

  /**
   * Maximum length of the {@link #CODE} field.
   */
  public static final int CODE_MAX_LENGTH = 50;

  /**
   * (Localized) description of the method.
   */
  public static final String DESCRIPTION = "description";

  /**
   * (Localized) short name of the method.
   */
  public static final String SHORT_NAME = "shortName";

  /**
   * Core adjustment for the side to finish with this method.
   */
  public static final String CORE_ADJUSTMENT = "coreAdjustment";

  /**
   * Curve that defines the profile to slice from the base shape.
   *
   * <p/>
   * If no profile is used, this value must be null. See {@link #parseLinearPoint(String)}.
   */
  public static final String PROFILE_SHAPE = "profileShape";

  /**
   * Shape(s) of the profile cap (front face).
   *
   * <p/>
   * If no cap is to be drawn, this value must be null. Each shape is separated by a ';' character. Within a shape the
   * integer indices into the vertices (from {@link #PROFILE_SHAPE}) to link is specified, separated by a comma.
   */
  public static final String PROFILE_CAP = "profileCap";

  /**
   * Minimal amount of finishing.
   */
  public static final String LIPPING_MIN = "lippingMin";

  /**
   * Maximum overshoot before correction is required.
   */
  public static final String LIPPING_MAX = "lippingMax";

  /**
   * Type of material below the lipping.
   */
  public static final String LIPPING_TYPE = "lippingType";

  /**
   * Maximum length of the {@link #LIPPING_TYPE} field.
   */
  public static final int LIPPING_TYPE_MAX_LENGTH = 50;

  /**
   * Minimal amount of oversize.
   */
  public static final String OVERSIZE_MIN = "oversizeMin";

  /**
   * Name of the tables that corresponds with this class.
   */
  public static final String TABLE_NAME = "SideFinishingMethods";

  /**
   * MySQL CREATE TABLE statement for this class.
   */
  public static final String MYSQL_CREATE_STATEMENT =
    "CREATE TABLE `" + TABLE_NAME + "` ("
    + "\n  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,"
    + "\n  `" + CODE + "` varchar(" + CODE_MAX_LENGTH + ") NOT NULL,"
    + "\n  `" + SHORT_NAME + "` text NOT NULL,"
    + "\n  `" + DESCRIPTION + "` text NOT NULL,"
    + "\n  `" + CORE_ADJUSTMENT + "` double NOT NULL,"
    + "\n  `" + PROFILE_SHAPE + "` text,"
    + "\n  `" + PROFILE_CAP + "` text,"
    + "\n  `" + LIPPING_MIN + "` double NOT NULL,"
    + "\n  `" + LIPPING_MAX + "` double NOT NULL,"
    + "\n  `" + LIPPING_TYPE + "` varchar(" + LIPPING_TYPE_MAX_LENGTH + ") DEFAULT NULL,"
    + "\n  `" + OVERSIZE_MIN + "` double NOT NULL,"
    + "\n  PRIMARY KEY  (`" + RECORD_ID + "`),"
    + "\n  UNIQUE KEY `" + CODE + "` (`" + CODE + "`)"
    + "\n);";

  /**
   * Database ID. Unique for each record.
   */
  public int ID = -1;

  /**
   * User defined, unique identifying code.
   */
  @NotNull
  public String code = "";

  /**
   * (Localized) description of the method.
   */
  @NotNull
  public final LocalizedString description = new LocalizedString();

  /**
   * (Localized) short name of the method.
   */
  @NotNull
  public final LocalizedString shortName = new LocalizedString();

  /**
   * Core adjustment for the side to finish with this method.
   */
  public double coreAdjustment = 0.;

  /**
   * Curve that defines the profile to slice from the base shape. Null if no profile is used.
   */
  @Nullable
  public String profileShape = null;

  /**
   * Cached version of {@link #profileShape}, for use by {@link #getProfileShape(AugmentedList, double, double)} only.
   */
  @Nullable
  private transient List<double[][]> _profileShapeCache = null;

  /**
   * Shape of the profile cap (front face). Null if no cap is used.
   */
  @Nullable
  public String profileCap = null;

  /**
   * Cached version of {@link #profileCap}, for use by {@link #getProfileCap(AugmentedList)} only.
   */
  @Nullable
  private transient List<Integer> _profileCapCache = null;

  /**
   * Minimal amount of finishing.
   */
  public double lippingMin = 0.;

  /**
   * Maximum overshoot before correction is required.
   */
  public double lippingMax = 0.;

  /**
   * Type of material below the lipping. Null if not used.
   */
  @Nullable
  public String lippingType = null;

  /**
   * Minimal amount of oversize.
   */
  public double oversizeMin = 0.;

  @SuppressWarnings("unused")
  private void readObject( final ObjectInputStream in )
    throws IOException, ClassNotFoundException
  {
    // The transient caches are not serialized. They are reset here so the getters rebuild them
    // from the string fields.
    in.defaultReadObject();

    /*
     * Initialize transient fields to their default values.
     */
    _profileShapeCache = null;
    _profileCapCache = null;
  }

  /**
   * @param locale Locale to use.
   * @return Label of method.
   */
  @NotNull
  public String getLabel( @NotNull final Locale locale )
  {
    final String code = getCode();
    final String description = getDescription().get( locale );

    final String label;
    // The label falls back to the code when there is no description. The code is shown in
    // parentheses only when it adds something, for example "Edge band (EB1)".
    if ( TextTools.isEmpty( description ) )
    {
      label = code;
    }
    else if ( TextTools.isEmpty( code ) || ( code.equals( description ) ) )
    {
      label = description;
    }
    else
    {
      label = description + ' ' + '(' + code + ')';
    }

    return label;
  }

  /**
   * @param locale Locale to use.
   * @return Short name of method.
   */
  @NotNull
  public String getShortName( @NotNull final Locale locale )
  {
    final String shortName = getShortName().get( locale );
    return ( TextTools.isEmpty( shortName ) ) ? getCode() : shortName;
  }

  public int getID()
  {
    return ID;
  }

  public void setID( final int ID )
  {
    this.ID = ID;
  }

  @NotNull
  public String getCode()
  {
    return code;
  }

  public void setCode( @NotNull final String code )
  {
    this.code = code;
  }

  @NotNull
  public LocalizedString getDescription()
  {
    return description;
  }

  public void setDescription( @NotNull final LocalizedString description )
  {
    this.description.set( description );
  }

  /**
   * @return (Localized) short name of the method.
   */
  @NotNull
  public LocalizedString getShortName()
  {
    return shortName;
  }

  /**
   * Set short name.
   * @param shortName Short name to set.
   */
  public void setShortName( @NotNull final LocalizedString shortName )
  {
    this.shortName.set( shortName );
  }

  /**
   * Check if method requires a profile.
   * @return <code>true</code> if a profile is found; <code>false</code> if not.
   */
  public boolean isProfile()
  {
    return !TextTools.isEmpty( profileShape );
  }

  public double getCoreAdjustment()
  {
    return coreAdjustment;
  }

  public void setCoreAdjustment( final double coreAdjustment )
  {
    this.coreAdjustment = coreAdjustment;
  }

  @Nullable
  public String getProfileShape()
  {
    return profileShape;
  }

  public void setProfileShape( @Nullable final String profileShape )
  {
    this.profileShape = profileShape;
    // The cached vertices are dropped so the next getProfileShape() call parses the new string.
    _profileShapeCache = null;
  }

  /**
   * Get profile shape as list of vertices.
   * <p/>
   * The coordinates are linear formulas which are evaluated by replacing the variable with the difference between
   * <var>maxZ</var> and <var>minZ</var>; <var>minZ</var> is also added to the Y coordinates. See
   * {@link #parseLinearPoint(String)} for details.
   * @param shape Receives the vertices of the profile shape (cleared if there is no profile).
   * @param minZ  Minimum Z coordinate.
   * @param maxZ  Maximum Z coordinate.
   */
  public void getProfileShape( @NotNull final AugmentedList<Vector3D> shape, final double minZ, final double maxZ )
  {
    // The parsed vertex formulas are cached until setProfileShape() clears them; the cache never
    // depends on minZ or maxZ, so only the evaluation below runs per call.
    List<double[][]> shapeVertices = _profileShapeCache;
    if ( shapeVertices == null )
    {
      final String profileShape = getProfileShape();

      if ( TextTools.isEmpty( profileShape ) )
      {
        shapeVertices = Collections.emptyList();
      }
      else
      {
        // Each ';'-separated token is one vertex; a malformed vertex throws
        // IllegalArgumentException here and leaves the cache unset, so the next call parses again
        // and throws again.
        final List<String> shapePoints = TextTools.tokenize( profileShape, ';', true );
        shapeVertices = new ArrayList<>( shapePoints.size() );

        for ( final String shapePoint : shapePoints )
        {
          final double[][] point = parseLinearPoint( shapePoint );
          shapeVertices.add( point );
        }
      }

      // An empty list is cached too, so a method without a profile is not re-checked on every
      // call.
      _profileShapeCache = shapeVertices;
    }

    if ( shapeVertices.isEmpty() )
    {
      shape.clear();
    }
    else
    {
      final int shapeCount = shapeVertices.size();

      // The single variable in every coordinate stands for the Z extent. For example, minZ 10 and
      // maxZ 28 give dz 18, so "0.5w" evaluates to 9.
      final double dz = maxZ - minZ;

      shape.setLength( shapeCount );
      for ( int i = 0 ; i < shapeCount ; i++ )
      {
        final double[][] point = shapeVertices.get( i );

        final double[] x = point[ 0 ];
        final double[] y = point[ 1 ];
        // The array length is 2 or 3, because parseLinearPoint() accepts nothing else.
        final double[] z = ( point.length > 2 ) ? point[ 2 ] : null;

        final double px = x[ 0 ] + ( x[ 1 ] * dz );
        // Only Y is shifted by minZ. For example, "-30 + 0.5w" with minZ 10 and dz 18 gives 10 -
        // 30 + 9 = -11.
        final double py = minZ + y[ 0 ] + ( y[ 1 ] * dz );
        // A vertex with only two coordinates lies in the Z = 0 plane.
        final double pz = ( z != null ) ? z[ 0 ] + z[ 1 ] * dz : 0.;

        shape.set( i, new Vector3D( px, py, pz ) );
      }
    }
  }

  /**
   * Parse a point described by a string containing linear coordinates.
   * <pre>
   * Examples of valid points:
   *
   *      0, 1w
   *      1w, 0.5w - 1.234
   *      0.5w, -30 + 0.5w, 30
   * </pre>
   * @param input Coordinate input to parse.
   * @return Coordinate array (contains 2 or 3 arrays describing an X, Y, and possibly a Z coordinate). Each nested
   * coordinate is an array containing 2 values: <code>double[0]</code> is added, <code>double[1]</code> is
   * multiplied with the value of the variable.
   * @throws IllegalArgumentException if the input coordinate is malformed.
   */
  static double[] @NotNull [] parseLinearPoint( @NotNull final String input )
  {
    // Empty tokens are dropped here, so "0,,1w" counts as two coordinates.
    final List<String> input_tokens = TextTools.tokenize( input, ',', true );
    final int input_count = input_tokens.size();

    if ( ( input_count < 2 ) || ( input_count > 3 ) )
    {
      throw new IllegalArgumentException( "Malformed point input '" + input + "'. Must have 2 or 3 linear" +
                                            " coordinates separated by a comma" );
    }

    final double[][] result = new double[ input_count ][];
    for ( int i = 0 ; i < input_count ; i++ )
    {
      // At most one variable is allowed per coordinate, so each entry is {constant, factor}.
      result[ i ] = parseLinearCoordinate( input_tokens.get( i ), 1 );
    }
    return result;
  }

  /**
   * Pattern for matching values.
   */
  @NotNull
  private static final Pattern LINEAR_COORDINATE_PATTERN = Pattern.compile( "\\s*(?:(?:(\\d+(?:\\.\\d+)?)?\\s*([a-z]))|(-?\\d+(?:\\.\\d+)?))\\s*" );

  /**
   * Pattern for matching separators of values.
   */
  @NotNull
  private static final Pattern LINEAR_COORDINATE_SEPARATOR_PATTERN = Pattern.compile( "([+-])\\s*" );

  /**
   * Parse coordinate within point described by a string containing linear coordinates {@link
   * #parseLinearPoint(String)}.
   * @param input Coordinate input to parse.
   * @param maxVars Maximum number of variables.
   * @return Array of <code>1 + maxVars</code> values: <code>double[0]</code> is the constant term, the following
   * elements are the factors of the variables in order of appearance.
   * @throws IllegalArgumentException if the input coordinate is malformed.
   */
  static double @NotNull [] parseLinearCoordinate( @NotNull final String input, final int maxVars )
  {
    // The sign applies to the next term only and is reset by each separator. A leading minus is
    // allowed only on a constant such as "-30", not on a variable term such as "-w".
    boolean negate = false;
    final double[] result = new double[ 1 + maxVars ];

    int varIndex = 1;
    int pos = 0;

    final Matcher m = LINEAR_COORDINATE_PATTERN.matcher( input );
    while ( true )
    {
      // The term must start exactly at the current position; skipped characters are a syntax
      // error.
      if ( !m.find() || ( m.start() != pos ) )
      {
        throw new IllegalArgumentException( "Syntax error" + " at position " + ( pos + 1 ) + " at " + TextTools.quote( input.substring( pos ) ) );
      }

      if ( m.group( 2 ) != null )
      {
        if ( varIndex <= maxVars )
        {
          // A variable without a number has factor 1, so "w" and "1w" mean the same. Repeated
          // terms with a variable are rejected, not summed. Repeated constants do add up, so "1 +
          // 2" gives 3.
          result[ varIndex++ ] += ( negate ? -1 : 1 ) * ( ( m.group( 1 ) != null ) ? Double.parseDouble( m.group( 1 ) ) : 1. );
        }
        else
        {
          throw new IllegalArgumentException( "Not allowed to use more than " + maxVars + " variable(s) in coordinate '" + input + "'" );
        }
      }
      else
      {
        result[ 0 ] += ( negate ? -1 : 1 ) * Double.parseDouble( m.group( 3 ) );
      }

      pos = m.end();
      // Parsing ends only when a term reaches the end of the input. Trailing text after the last
      // term must therefore be separated by '+' or '-', or the separator search fails.
      if ( pos == input.length() )
      {
        break;
      }

      // The matcher switches between the term pattern and the separator pattern, and each find()
      // continues from the previous match end.
      m.usePattern( LINEAR_COORDINATE_SEPARATOR_PATTERN );
      if ( !m.find() || ( m.start() != pos ) )
      {
        throw new IllegalArgumentException( "Syntax error" + " at position " + ( pos + 1 ) + " at " + TextTools.quote( input.substring( pos ) ) );
      }

      negate = "-".equals( m.group( 1 ) );
      pos = m.end();

      m.usePattern( LINEAR_COORDINATE_PATTERN );
    }

    return result;
  }

  /**
   * Get profile cap as list of indices into the profile vertices.
   * @param shape Receives the vertex indices of the cap (empty if there is no cap).
   */
  public void getProfileCap( @NotNull final AugmentedList<Integer> shape )
  {
    // As with the shape, the cap is parsed once and cached until setProfileCap() clears it. A
    // non-integer index throws NumberFormatException, and the cache stays unset.
    List<Integer> capVertices = _profileCapCache;
    if ( capVertices == null )
    {
      final String profileCap = getProfileCap();

      if ( TextTools.isEmpty( profileCap ) )
      {
        capVertices = Collections.emptyList();
      }
      else
      {
        final List<List<Integer>> capPolygons = TextTools.tokenize( profileCap, ';', true ).stream()
          .map( input -> TextTools.tokenize( input, ',', true ).stream()
            .map( Integer::parseInt )
            .collect( Collectors.toList() ) )
          .collect( Collectors.toList() );

        final int vertexCount = capPolygons.stream().mapToInt( Collection::size ).sum();

        capVertices = new ArrayList<>( vertexCount );

        for ( final List<Integer> capPolygon : capPolygons )
        {
          for ( int i = 0 ; i < capPolygon.size() ; i++ )
          {
            int v1 = capPolygon.get( i );

            /*
             * A negative sign indicates the start of a new shape.
             */
            boolean negate = ( i == 0 ) && ( !capVertices.isEmpty() );

            capVertices.add( negate ? -v1 : v1 );
          }
        }
      }

      _profileCapCache = capVertices;
    }

    // The caller gets a copy of the cached list, so changes to shape do not touch the cache.
    shape.setAll( capVertices );
  }

  @Nullable
  public String getProfileCap()
  {
    return profileCap;
  }

  public void setProfileCap( @Nullable final String profileCap )
  {
    this.profileCap = profileCap;
    // The cached indices are dropped so the next getProfileCap() call parses the new string.
    _profileCapCache = null;
  }

  public double getLippingMin()
  {
    return lippingMin;
  }

  public void setLippingMin( final double lippingMin )
  {
    this.lippingMin = lippingMin;
  }

  public double getLippingMax()
  {
    return lippingMax;
  }

  public void setLippingMax( final double lippingMax )
  {
    this.lippingMax = lippingMax;
  }

  @Nullable
  public String getLippingType()
  {
    return lippingType;
  }

  public void setLippingType( @Nullable final String lippingType )
  {
    this.lippingType = lippingType;
  }

  public double getOversizeMin()
  {
    return oversizeMin;
  }

  public void setOversizeMin( final double oversizeMin )
  {
    this.oversizeMin = oversizeMin;
  }

  @Override
  public String toString()
  {
    return "SideFinishingMethod{" +
           "ID=" + ID +
           ", code=" + TextTools.quote( code ) +
           ", description=" + description +
           ", shortName=" + shortName +
           ", coreAdjustment=" + coreAdjustment +
           ", profileShape=" + TextTools.quote( profileShape ) +
           ", profileCap=" + TextTools.quote( profileCap ) +
           ", lippingMin=" + lippingMin +
           ", lippingMax=" + lippingMax +
           ", lippingType=" + TextTools.quote( lippingType ) +
           ", oversizeMin=" + oversizeMin +
           '}';
  }
}
