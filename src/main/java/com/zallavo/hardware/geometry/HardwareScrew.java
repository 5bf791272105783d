/*
 * Builds a revolved 3D model of a screw and finds or creates the matching hardware article.
 * getGeometry resolves the length, which may be variable, through HardwareVariables and dispatches
 * on kind to one of three builders. It caches the result only when the length is constant. Each
 * builder picks a profile of (x, y) points for the head type, derives a segment count from the
 * flatness tolerance and revolves the profile. getOrCreateScrewArticle turns the same parameters
 * into a coded internal reference, looks it up, and stores a new article with localized
 * descriptions when none exists.
 */
package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Geometry for a screw.
 */
public class HardwareScrew
extends HardwareGeometryObject
{
	/**
	 * Type of screw.
	 */
	public enum Kind
	{
		/**
		 * Metric screw.
		 */
		METRIC,

		/**
		 * Parker point screw.
		 */
		PARKER,

		/**
		 * Euro Screw.
		 */
		EURO;

		/**
		 * Kind code that getOrCreateScrewArticle places right after "SCREW_" in the internal
		 * reference; no current constant reaches the default branch.
		 */
		@NotNull
		public String getCode()
		{
			final String result;
			switch( this )
			{
				case METRIC:
					result = "M";
					break;

				case PARKER:
					result = "SPS";
					break;

				case EURO:
					result = "EURO";
					break;

				default:
					throw new RuntimeException( "unknown screw type: " + this );
			}
			return result;
		}
	}

	/**
	 * Type of screw head.
	 */
	public enum Head
	{
		/** Standard flat-head screw. */
		FLAT,

		/** Pan (kastkop) screw. */
		PAN,

		/** Round (ronde kop) screw. */
		ROUND,

		/** Oval (politie kop) screw. */
		OVAL,

		/** Washer head screw. */
		WASHER,

		/** Fillister head screw. */
		FILLISTER;

		/**
		 * Single-letter head code, appended as the very last part of the internal reference.
		 */
		@NotNull
		public String getCode()
		{
			final String result;
			switch( this )
			{
				case FLAT:
					result = "F";
					break;

				case PAN:
					result = "P";
					break;

				case ROUND:
					result = "R";
					break;

				case OVAL:
					result = "O";
					break;

				case WASHER:
					result = "W";
					break;

				case FILLISTER:
					result = "I";
					break;

				default:
					throw new RuntimeException( "unknown screw head: " + this );
			}
			return result;
		}
	}

	/**
	 * Screw material.
	 */
	public enum BaseMaterial
	{
		ANY,
		STEEL,
		STAINLESS_STEEL,
		BRASS,
		ZAMAC;

		/**
		 * Material code placed just before the head code in the reference. Each non-empty code
		 * ends in a dot, and ANY yields an empty string, so "_S.F" becomes "_F".
		 */
		@NotNull
		public String getCode()
		{
			final String result;
			switch( this )
			{
				case ANY:
					result = "";
					break;

				case STAINLESS_STEEL:
					result = "SS.";
					break;

				case STEEL:
					result = "S.";
					break;

				case BRASS:
					result = "BR.";
					break;

				case ZAMAC:
					result = "ZM.";
					break;

				default:
					throw new RuntimeException( "unknown screw material: " + this );
			}
			return result;
		}

		/**
		 * Brass maps to MESSING and zamac to METAL; every other material, ANY included, maps to
		 * STEEL.
		 */
		@NotNull
		public Appearance getAppearance()
		{
			return this == BRASS ? BasicAppearances.MESSING : ( this == ZAMAC ? BasicAppearances.METAL : BasicAppearances.STEEL );
		}
	}

	public Kind kind;

	public Head head;

	public BaseMaterial baseMaterial;

	//
	// Group and permutations.
	//

	public int group;

	public long permutations;

	/**
	 * Resolved against HardwareVariables in getGeometry and in getOrCreateScrewArticle; geometry
	 * is cached only while this value is constant.
	 */
	public final VarFloat length;

	/**
	 * In this class the min and max bounds of length and diameter are read only by toString.
	 */
	public float lengthMin;

	public float lengthMax;

	/**
	 * Shaft diameter; the radius used by the profiles is half of it, and createGeometry rejects
	 * zero or negative values.
	 */
	public float diameter;

	public float diameterMin;

	public float diameterMax;

	public boolean drillHole;

	/**
	 * Set by the first getGeometry call made while the length is constant, and returned by every
	 * later call.
	 */
	@Nullable
	private Object3D _constantGeometry;

	public HardwareScrew()
	{
		this.kind = Kind.METRIC;
		this.head = Head.FLAT;
		this.baseMaterial = BaseMaterial.STEEL;

		this.group = -1;
		this.permutations = 0;

		this.length = new VarFloat( 10.0 );
		this.lengthMin = -1f;
		this.lengthMax = 1f;

		this.diameter = 5f;
		this.diameterMin = -0.2f;
		this.diameterMax = 0.2f;

		this.drillHole = true;

		this._constantGeometry = null;
	}

	public boolean hasConstantGeometry()
	{
		return length.isConstant();
	}

	@NotNull
	public Object3D getGeometry( @Nullable final HardwareVariables floatVars,
	                             final double flatness )
	{
		// A cached object is returned without looking at floatVars or at later changes to kind,
		// head, diameter or material.
		Object3D result = _constantGeometry;
		if ( result == null )
		{
			// The length is resolved here, so a variable length produces a new object on every
			// call.
			result = createGeometry( kind, head, diameter, length.get( floatVars ), baseMaterial, flatness );
			result.setTag( this );

			if ( hasConstantGeometry() )
				_constantGeometry = result;
		}

		return result;
	}

	@NotNull
	public static Object3D createGeometry( @NotNull final Kind kind,
	                                       @NotNull final Head head,
	                                       final double diameter,
	                                       final double length,
	                                       @NotNull final BaseMaterial material,
	                                       final double flatness )
	{
		// Both checks run before dispatch, so every builder gets a positive radius and a shaft
		// that reaches below y = 0.
		if ( diameter <= 0.0 )
			throw new IllegalStateException( "diameter: " + diameter + " <= 0.0" );

		if ( length <= 0.0 )
			throw new IllegalStateException( "length: " + length + " <= 0.0" );

		final Object3D result;

		switch ( kind )
		{
			case METRIC:
				result = createGeometryForMetricScrew( head, diameter, length, material, flatness );
				break;

			case PARKER:
				result = createGeometryForParkerScrew( head, diameter, length, material, flatness );
				break;

			case EURO:
				result = createGeometryForEuroScrew( head, diameter, length, material, flatness );
				break;

			default:
				throw new RuntimeException( "unknown screw type: " + kind );
		}

		return result;
	}

	@NotNull
	private static Object3D createGeometryForMetricScrew( @NotNull final Head head,
	                                                      final double diameter,
	                                                      final double length,
	                                                      @NotNull final BaseMaterial material,
	                                                      final double flatness )
	{
		//
		// Determine parameters for standard screw shaft.
		//

		final double r = diameter / 2.0;

		//
		// Add head as list of vertices for a revolution solid dependent on head type.
		//

		final double[] xs;
		final double[] ys;

		// Points run from the shaft tip at (r, -length) up to the head. x is the distance from the
		// axis and y the height, and shaft and head meet at y = 0, except FLAT, whose countersunk
		// cone widens from r at y = -2 to r + 1 at y = 0. 0.7071067811865476 is 1/√2, which puts a
		// point at 45 degrees on a round head.
		switch ( head )
		{
			case FLAT:
				xs = new double[]{ r, r, r + 1.0 };
				ys = new double[]{ -length, -2.0, 0.0 };
				break;

			case PAN:
				xs = new double[]{ r, r, r + 2.0, r + 2.0 };
				ys = new double[]{ -length, 0.0, 0.0, 2.0 };
				break;

			case ROUND:
				xs = new double[]{ r, r, r + 2.0, 0.7071067811865476 * ( r + 1.5 ), 0.0 };
				ys = new double[]{ -length, 0.0, 0.0, 0.7071067811865476 * ( r + 1.5 ), r + 2.0 };
				break;

			case OVAL:
				xs = new double[]{ r, r, r + 2.0, 0.7071067811865476 * ( r + 2.0 ), 0.0 };
				ys = new double[]{ -length, 0.0, 0.0, 1.4142135623730951, 2.0 };
				break;

			case WASHER:
				xs = new double[]{ r, r, r + 2.25, r + 2.25, r + 1.0, r - 0.5 };
				ys = new double[]{ -length, 0.0, 0.0, 1.0, 1.0, 2.5 };
				break;

			case FILLISTER:
				xs = new double[]{ r, r, r + 1.0, r + 1.0, r - 0.75 };
				ys = new double[]{ -length, 0.0, 0.0, 2.4, 3.2 };
				break;

			default:
				throw new RuntimeException( "unknown head type: " + head );
		}

		//
		// Calculate desired number of detail points.
		//

		int detail = 10;
		// Raises detail until the gap between an arc of radius r + 2 and one of detail equal
		// chords, (1 - cos(π/detail)) * radius, is no longer above flatness; the loop ends only
		// for positive flatness. Example: diameter 5 gives radius 4.5, and with flatness 0.1
		// detail 14 yields 0.113 and 15 yields 0.098, so detail ends at 15.
		for ( double detailRadius = r + 2;
		      ( 1.0 - Math.cos( Math.PI / detail ) ) * detailRadius > flatness;
		      ++detail )
		{
		}

		//
		// Build object.
		//

		final Object3DBuilder objectBuilder = new Object3DBuilder();
		// Revolves the profile about the axis with detail segments and the material's appearance.
		objectBuilder.addRotatedObject( Matrix3D.IDENTITY, xs, ys, detail, material.getAppearance(), true, true );

		final Object3D result = objectBuilder.getObject3D();
		return result;
	}

	@NotNull
	private static Object3D createGeometryForEuroScrew( @NotNull final Head head, final double diameter, final double length, @NotNull final BaseMaterial material, final double flatness )
	{
		//
		// Determine parameters for standard screw shaft.
		//

		final double r = diameter / 2.0;

		//
		// Add head as list of vertices for a revolution solid dependent on head type.
		//

		final double[] xs;
		final double[] ys;

		// The head shapes match the metric builder, but the shaft starts at r - 0.5 at the tip and
		// widens to r over the first unit of length, which chamfers the end.
		switch ( head )
		{
			case FLAT:
				xs = new double[]{ r - 0.5, r, r, r + 1.0 };
				ys = new double[]{ -length, -length + 1.0, -2.0, 0.0 };
				break;

			case PAN:
				xs = new double[]{ r - 0.5, r, r, r + 2.0, 0.9 * ( r + 2.0 ), 0.0 };
				ys = new double[]{ -length, -length + 1.0, 0.0, 0.0, 1.0, 2.0 };
				break;

			case ROUND:
				xs = new double[]{ r - 0.5, r, r, r + 2.0, 0.7071067811865476 * ( r + 1.5 ), 0.0 };
				ys = new double[]{ -length, -length + 1.0, 0.0, 0.0, 0.7071067811865476 * ( r + 1.5 ), r + 2.0 };
				break;

			case OVAL:
				xs = new double[]{ r - 0.5, r, r, r + 2.0, 0.7071067811865476 * ( r + 2.0 ), 0.0 };
				ys = new double[]{ -length, -length + 1.0, 0.0, 0.0, 1.4142135623730951, 2.0 };
				break;

			case WASHER:
				xs = new double[]{ r - 0.5, r, r, r + 2.25, r + 2.25, r + 1.0, r - 0.5 };
				ys = new double[]{ -length, -length + 1.0, 0.0, 0.0, 1.0, 1.0, 2.5 };
				break;

			case FILLISTER:
				xs = new double[]{ r - 0.5, r, r, r + 1.0, r + 1.0, r - 0.75 };
				ys = new double[]{ -length, -length + 1.0, 0.0, 0.0, 2.4, 3.2 };
				break;

			default:
				throw new RuntimeException( "unknown head type" );
		}

		//
		// Calculate desired number of detail points.
		//

		int detail = 10;
		// The flatness rule is the same as in the metric builder, so equal diameter and flatness
		// give equal segment counts.
		for ( double detailRadius = r + 2;
		      ( 1.0 - Math.cos( Math.PI / detail ) ) * detailRadius > flatness;
		      ++detail )
		{
		}

		//
		// Build object.
		//

		final Object3DBuilder objectBuilder = new Object3DBuilder();
		objectBuilder.addRotatedObject( Matrix3D.IDENTITY, xs, ys, detail, material.getAppearance(), true, true );

		final Object3D result = objectBuilder.getObject3D();
		return result;
	}

	@NotNull
	private static Object3D createGeometryForParkerScrew( @NotNull final Head head, final double diameter, final double length, @NotNull final BaseMaterial material, final double flatness )
	{
		//
		// Determine parameters for standard screw shaft.
		//

		final double r = diameter / 2.0;

		//
		// Add head as list of vertices for a revolution solid dependent on head type.
		//

		final double[] xs;
		final double[] ys;

		// Parker profiles begin on the axis at (0, -length) and reach the full radius r at 1.5 r
		// above the tip. For example, diameter 4 gives r = 2 and a 3-unit point; from there the
		// head shapes match the other builders.
		switch ( head )
		{
			case FLAT:
				xs = new double[]{ 0, r, r, r + 1.0 };
				ys = new double[]{ -length, -length + r * 1.5, -2.0, 0.0 };
				break;

			case PAN:
				xs = new double[]{ 0, r, r, r + 2.0, 0.9 * ( r + 2.0 ), 0.0 };
				ys = new double[]{ -length, -length + r * 1.5, 0.0, 0.0, 1.0, 2.0 };
				break;

			case ROUND:
				xs = new double[]{ 0, r, r, r + 2.0, 0.7071067811865476 * ( r + 1.5 ), 0.0 };
				ys = new double[]{ -length, -length + r * 1.5, 0.0, 0.0, 0.7071067811865476 * ( r + 1.5 ), r + 2.0 };
				break;

			case OVAL:
				xs = new double[]{ 0, r, r, r + 2.0, 0.7071067811865476 * ( r + 2.0 ), 0.0 };
				ys = new double[]{ -length, -length + r * 1.5, 0.0, 0.0, 1.4142135623730951, 2.0 };
				break;

			case WASHER:
				xs = new double[]{ 0, r, r, r + 2.25, r + 2.25, r + 1.0, r - 0.5 };
				ys = new double[]{ -length, -length + r * 1.5, 0.0, 0.0, 1.0, 1.0, 2.5 };
				break;

			case FILLISTER:
				xs = new double[]{ 0, r, r, r + 1.0, r + 1.0, r - 0.75 };
				ys = new double[]{ -length, -length + r * 1.5, 0.0, 0.0, 2.4, 3.2 };
				break;

			default:
				throw new RuntimeException( "unknown head type" );
		}

		//
		// Calculate desired number of detail points.
		//

		int detail = 10;
		for ( double detailRadius = r + 2;
		      ( 1.0 - Math.cos( Math.PI / detail ) ) * detailRadius > flatness;
		      ++detail )
		{
		}

		//
		// Build object.
		//

		final Object3DBuilder objectBuilder = new Object3DBuilder();
		objectBuilder.addRotatedObject( Matrix3D.IDENTITY, xs, ys, detail, material.getAppearance(), true, true );

		final Object3D result = objectBuilder.getObject3D();
		return result;
	}

	@Override
	public String toString()
	{
		// x, y, z and the rotations come from HardwareGeometryObject; a null panels value prints
		// as "null".
		return "HardwareScrew[" +
		       "x=" + x +
		       ",y=" + y +
		       ",z=" + z +
		       ",rx=" + rx +
		       ",ry=" + ry +
		       ",rz=" + rz +
		       ",diameter=" + diameter +
		       ",diameterMin=" + diameterMin +
		       ",diameterMax=" + diameterMax +
		       ",length=" + length +
		       ",lengthMin=" + lengthMin +
		       ",lengthMax=" + lengthMax +
		       ",kind=" + kind +
		       ",head=" + head +
		       ",baseMaterial=" + baseMaterial +
		       ",panels=" + ( panels == null ? "null" : Arrays.toString( panels ) ) +
		       ",group=" + group +
		       ",permutations=" + permutations +
		       ",drillHole=" + drillHole +
		       ']';
	}

	/**
	 * Resolves the length against floatVars and delegates to the static overload with this screw's
	 * other settings.
	 */
	@NotNull
	public ArticleDSO getOrCreateScrewArticle( @NotNull final ArticleLibrary articleLibrary,
	                                           @Nullable final HardwareVariables floatVars )
	{
		return getOrCreateScrewArticle( articleLibrary, kind, head, diameter, length.get( floatVars ), baseMaterial );
	}

	@NotNull
	public static ArticleDSO getOrCreateScrewArticle( @NotNull final ArticleLibrary articleLibrary,
	                                                  @NotNull final Kind kind,
	                                                  @NotNull final Head head,
	                                                  final double diameter,
	                                                  final double length,
	                                                  @NotNull final BaseMaterial baseMaterial )
	{
		// Uses a fixed English locale, so the reference text does not change with the default
		// locale.
		final NumberFormat df = TextTools.getNumberFormat( Locale.ENGLISH, 0, 1, false );

		// Example: METRIC, diameter formatted as 5, length formatted as 30, STEEL and FLAT give
		// SCREW_M5x30_S.F; with ANY the result is SCREW_M5x30_F.
		final String internalReference = "SCREW_" + kind.getCode() + df.format( diameter ) + "x" + df.format( length ) + "_" + baseMaterial.getCode() + head.getCode();

		// The reference is the lookup key, so every screw whose parameters format to the same text
		// shares one article.
		ArticleDSO result = articleLibrary.getArticleByInternalReference( internalReference );
		if ( result == null )
		{
			result = new ArticleDSO();
			result.setUnitCode( "piece" );
			result.setArticleType( "hardware" );
			result.setInternalReference( internalReference );

			final StringBuilder sb = new StringBuilder();
			// Writes descriptions for the root, German and Dutch locales; sb is cleared at the
			// start of each pass.
			for ( final Locale locale : new Locale[]{ Locale.ROOT, Locale.GERMAN, new Locale( "nl" ) } )
			{
				sb.setLength( 0 );
				// The bundle key is "Description" plus the kind name, such as DescriptionMETRIC,
				// filled with diameter and length.
				sb.append( ResourceBundleTools.format( locale, HardwareScrew.class, "Description" + kind, diameter, length ) );

				// The material is left out for ANY, while the head name is appended in every case.
				if ( baseMaterial != BaseMaterial.ANY )
					sb.append( ", " ).append( ResourceBundleTools.getString( locale, baseMaterial ) );

				sb.append( ", " ).append( ResourceBundleTools.getString( locale, head ) );

				result.setDescription( locale, sb.toString() );
			}

			// Only a newly created article is stored, so later calls with the same reference find
			// it.
			articleLibrary.storeArticle( result );
		}
		return result;
	}
}
