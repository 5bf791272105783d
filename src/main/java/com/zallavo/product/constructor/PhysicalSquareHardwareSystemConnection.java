/*
 * Places the physical connectors of one square hardware system connection between its two panels.
 * establish() picks the regular and alternate connector geometry and hands each connector
 * application to placeConnector(), which tries the application's position options in order. At
 * each option it builds a PhysicalMounting and keeps the first one that does not collide with
 * existing objects, attaching it via addConnector(). When no option works, a mounting is still
 * added at the base position and an exception carrying the involved objects is thrown; establish()
 * then logs the connection and distribution settings and rethrows. getPanelAssemblyOrder() and
 * getPriority() rank the connection by connector hardware type.
 */
package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.ConnectionHardwareApplication;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareOperationConverter;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhysicalSquareHardwareSystemConnection
      extends PhysicalConnection<AbstractSquareHardwareSystemConnection>
   {
   /**
    * Used only to format positions and coordinates in the progress log of placeConnector(), so
    * values print without grouping separators.
    */
   private final NumberFormat _numberFormat;

   public PhysicalSquareHardwareSystemConnection( final ProductionModel productionModel, final Matrix3D connection2wcs, AbstractSquareHardwareSystemConnection romConnection, DesignPanel panel1, DesignPanel panel2 )
      {
      super( productionModel, connection2wcs, romConnection, panel1, panel2 );

      // Takes its number symbols from the default locale, so the decimal separator in the log can
      // differ between machines.
      final NumberFormat nf = NumberFormat.getNumberInstance();
      nf.setMinimumFractionDigits( 0 );
      nf.setGroupingUsed( false );
      _numberFormat = nf;
      }

   /**
    * Groups the connector types into three values: -1 for excenter, biscuit and dowel, 0 for
    * screw, bracket, dampers and shelf carrier, 1 for shelf connector and hinge. Any other type
    * fails with an AssertionError, so a new connector type must be added here.
    */
   @Override
   public int getPanelAssemblyOrder()
      {
      int result;

      final AbstractSquareHardwareSystemConnection romConnection = getRomConnection();
      final HardwareArticle connectorHardware = romConnection.getConnectorHardware();
      switch ( connectorHardware.type )
         {
         case EXCENTER:
         case BISCUIT:
         case DOWEL:
            result = -1;
            break;

         case SCREW:
         case BRACKET:
         case DAMPER_SIDE_MOUNTED:
         case DAMPER_SIDE_EMBEDDED:
         case SHELF_CARRIER:
            result = 0;
            break;

         case SHELF_CONNECTOR:
         case HINGE:
            result = 1;
            break;

         default:
            throw new AssertionError( "Unsupported connector type: " + connectorHardware.type );
         }

      return result;
      }

   /**
    * The base value comes from the connector type (25 to 80), and 100 is added when the
    * distribution has no alternatives. Because the base never exceeds 80, every connection without
    * alternatives ranks above every connection with them: a hinge without alternatives gives 170,
    * a dowel with alternatives gives 30.
    */
   @Override
   protected int getPriority()
      {
      int result;

      final AbstractSquareHardwareSystemConnection romConnection = getRomConnection();
      final HardwareArticle connectorHardware = romConnection.getConnectorHardware();
      switch ( connectorHardware.type )
         {
         case EXCENTER:
         case SCREW:
            result = 40;
            break;

         case BISCUIT:
         case DOWEL:
            result = 30;
            break;

         case BRACKET:
            result = 25;
            break;

         case SHELF_CONNECTOR:
         case SHELF_CARRIER:
            result = 50;
            break;

         case HINGE:
            result = 70;
            break;

         case DAMPER_SIDE_EMBEDDED:
         case DAMPER_SIDE_MOUNTED:
            result = 80;
            break;

         default:
            throw new AssertionError( "Unsupported connector type: " + connectorHardware.type );
         }

      final Distribution distribution = romConnection.getDistribution();
      // An alternative count of exactly zero is the only case that earns the bonus; any positive
      // count keeps the base value.
      if (distribution.getAlternativeCount() == 0 )
         {
         result += 100;
         }

      return result;
      }

   /**
    * Looks up the geometry of the connector article in the production model and adds the extra
    * holes configured on the ROM connection.
    */
   private HardwareGeometry getRegularConnectorGeometry()
      {
      final ConstructedProduct standingPanel = getPanel1();
      final ProductionModel productionModel = standingPanel.getProductionModel();
      final AbstractSquareHardwareSystemConnection romConnection = getRomConnection();
      final ArticleDSO connectorArticle = romConnection.getConnectorArticle();

      HardwareGeometry result = productionModel.getHardwareGeometry( connectorArticle );

      int extraHoleCount = romConnection.getExtraHoleCount();
      double extraHoleOffset = romConnection.getExtraHoleOffset();

      // The hole count and offset come from the ROM connection; when the converter yields no
      // holes, the geometry from the model is returned unchanged.
      final List<HardwareHole> extraHoles = HardwareOperationConverter.createExtraHolesForHardware( result, extraHoleCount, extraHoleOffset );
      if ( !extraHoles.isEmpty() )
         {
         // The holes are added to a new HardwareGeometry built from the looked-up one, not to the
         // object getHardwareGeometry() returned.
         result = new HardwareGeometry( result );
         for ( final HardwareHole extraHole : extraHoles )
            {
            result.addOperation( extraHole );
            }
         }

      return result;
      }

   /**
    * Unlike the regular geometry, the alternate connector geometry gets no extra holes.
    */
   private HardwareGeometry getAlternateConnectorGeometry()
      {
      final ConstructedProduct standingPanel = getPanel1();
      final ProductionModel productionModel = standingPanel.getProductionModel();
      final AbstractSquareHardwareSystemConnection romConnection = getRomConnection();
      final ArticleDSO alternateConnectorArticle = romConnection.getAlternateConnectorArticle();

      return productionModel.getHardwareGeometry( alternateConnectorArticle );
      }

   /**
    * Resolves both geometries once and reuses them for every connector application of this
    * connection.
    */
   @Override
   protected void establish()
         throws ProductionModelException
      {
      final AbstractSquareHardwareSystemConnection romConnection = getRomConnection();
      final HardwareArticle regularConnectorHardwareArticle = romConnection.getConnectorHardware();
      final HardwareGeometry regularConnectorGeometry = getRegularConnectorGeometry();

      final HardwareArticle alternateConnectorHardwareArticle = romConnection.getAlternateConnectorHardware();
      // The regular geometry is reused when there is no alternate hardware or when both refer to
      // the same HardwareArticle instance (reference comparison), so the alternate lookup is
      // skipped in those cases.
      final HardwareGeometry alternateConnectorGeometry = ( alternateConnectorHardwareArticle == null || regularConnectorHardwareArticle == alternateConnectorHardwareArticle )
                                                        ? regularConnectorGeometry
                                                        : getAlternateConnectorGeometry();

      AugmentedList<ConnectionHardwareApplication> connectorApplications = romConnection.getConnectorApplications();
      // A failure of any connector stops the loop; connectors placed before it stay added, and the
      // same exception is rethrown after the diagnostics below.
      try
         {
         for ( final ConnectionHardwareApplication connectorApplication : connectorApplications )
            {
            placeConnector( connectorApplication, connectorApplication.isAlternate()
                                                  ? alternateConnectorGeometry
                                                  : regularConnectorGeometry );
            }
         }
      catch ( ProductionModelException e )
         {
         final ProductionModel productionModel = getPanel1().getProductionModel();

         final Distribution distribution = romConnection.getDistribution();

         productionModel.logWarning( "Connection:" );
         productionModel.logWarning( "\tlength........................ : " + romConnection.getLength() );
         productionModel.logWarning( "\tnumber of connectors.......... : " + connectorApplications.size() );
         // Connection system names are logged only for connection-system connections; a missing
         // system is logged as "n/a".
         if ( romConnection instanceof AbstractConnectionSystemConnection )
            {
            AbstractConnectionSystemConnection connectionSystemConnection = (AbstractConnectionSystemConnection)romConnection;

            ConnectionSystem connectionSystem = connectionSystemConnection.getSystem();
            productionModel.logWarning( "\tconnection system............. : " + ( ( connectionSystem != null ) ? connectionSystem.getName() : "n/a" ) );

            ConnectionSystem alternateSystem = connectionSystemConnection.getAlternateSystem();
            productionModel.logWarning( "\talternate connection system... : " + ( ( alternateSystem != null ) ? alternateSystem.getName() : "n/a" ) );
            }
         productionModel.logWarning( "Distribution:" );
         productionModel.logWarning( "\tfixedCount.................... : " + distribution.getFixedCount() );
         productionModel.logWarning( "\tminimumCount.................. : " + distribution.getMinimumCount() );
         productionModel.logWarning( "\tminimumDistance............... : " + distribution.getMinimumDistance() );
         productionModel.logWarning( "\tmaximumDistance............... : " + distribution.getMaximumDistance() );
         productionModel.logWarning( "\tstartDistance................. : " + distribution.getStartDistance() );
         productionModel.logWarning( "\tendDistance................... : " + distribution.getEndDistance() );
         productionModel.logWarning( "\tusingAlternateConnectors...... : " + distribution.isUsingAlternateConnectors() );
         productionModel.logWarning( "\thybridConnectorPattern........ : " + distribution.getHybridConnectorPattern() );
         productionModel.logWarning( "\tstartWithAlternate............ : " + distribution.isStartWithAlternate() );
         productionModel.logWarning( "\tendWithAlternate.............. : " + distribution.isEndWithAlternate() );
         productionModel.logWarning( "\talternativeCount.............. : " + distribution.getAlternativeCount() );
         productionModel.logWarning( "\talternativeStep............... : " + distribution.getAlternativeStep() );
         throw e;
         }
      }

   /**
    * Validates the application's article and hardware article, then tries its position options in
    * order until one yields a mounting free of collisions.
    */
   private void placeConnector( final ConnectionHardwareApplication connectorApplication, final HardwareGeometry connectorGeometry )
         throws ProductionModelException
      {
      final Matrix3D connection2wcs = getConnection2wcs();

      final ConstructedProduct panel1 = getPanel1();
      final ProductionModel productionModel = panel1.getProductionModel();

      final ConstructedProduct panel2 = getPanel2();
      final List<ConstructedProduct> panels = Arrays.asList( panel1, panel2 );

      final ArticleDSO connectorArticle = connectorApplication.getArticle();

      // Checked before any mounting is built, because the article reference is needed for logging
      // and for the error message.
      if ( connectorArticle == null )
         {
         throw new ProductionModelException( productionModel, "Missing article: " + getConnectorApplicationDescription( connectorApplication ) + ".", panels );
         }

      // One HardwareVariables instance, built from the application's variables, is passed to every
      // mounting tried in this call, including a faulty one.
      final HardwareVariables floatVars = new HardwareVariables( connectorApplication.getFloatVars() );
      final HardwareArticle connectorHardwareArticle = connectorApplication.getHardwareArticle();
      if ( connectorHardwareArticle == null )
         {
         throw new ProductionModelException( productionModel, "Missing hardware article: " + getConnectorApplicationDescription( connectorApplication ) + ".", panels );
         }

      final double basePosition = connectorApplication.getBasePosition();

      // The application's base placement composed with the connection transform; it is used for
      // the progress line and as the location of the faulty mounting when no position works.
      final Matrix3D baseP2p = Matrix3D.multiply( connectorApplication.getP2p(), connection2wcs );

      final List<Double> positionOptions = connectorApplication.getPositionOptions();

      boolean positionFound = false;

      final NumberFormat nf = _numberFormat;

      // Level-2 log for progress lines; null when that level is not logged, which is why every use
      // is guarded.
      PrintWriter progress = productionModel.getLog(2 );
      if ( progress != null )
         {
         progress.println( "Distributing '" + connectorArticle.getInternalReference() + "' (" + connectorHardwareArticle.type + ") at base position " + nf.format( basePosition ) + ", wcs point (" + nf.format( baseP2p.xo ) + "," + nf.format( baseP2p.yo ) + "," + nf.format( baseP2p.zo ) + ") with " + positionOptions.size() + " position options" );
         }

      // Insertion order is kept so the exception lists objects in the order they were met.
      // Colliding objects are tagged "collision", later the faulty mounting "subject" and the
      // panels "target"; putting an existing key again replaces its tag.
      final Map<ConstructionObject, String> objects = new LinkedHashMap<ConstructionObject, String>();

      // The first collision-free option wins: with options 10, 20 and 30, if 10 collides and 20 is
      // free, the mounting at 20 is added and 30 is never tried.
      for ( final double position : positionOptions )
         {
         // Each option gets its own transform from getP2p(position), while the base transform
         // stays fixed.
         final Matrix3D p2p = Matrix3D.multiply( connectorApplication.getP2p( position ), connection2wcs );
         String problem;
         try
            {
            final PhysicalMounting physicalMounting = new PhysicalMounting
                  (
                        productionModel,
                        null,
                        p2p,
                        panels,
                        floatVars,
                        connectorArticle,
                        null,
                        connectorHardwareArticle,
                        connectorGeometry,
                        connectorApplication
                  );

            // A null collision means the candidate can be placed; otherwise the existing object it
            // hit is recorded for the error report.
            final ConstructionCollisionDetector.Collision collision = productionModel.getCollisionWith( physicalMounting, panels, true );
            if ( collision == null )
               {
               problem = null;
               addConnector( physicalMounting );
               positionFound = true;
               }
            else
               {
               problem = collision.toString();
               objects.put( collision.getExistingObject(), "collision" );
               }
            }
         catch ( ProductionModelException e )
            {
            // An exception while building or checking one candidate only marks that position as
            // failed; its stack trace goes to the level-1 log and the next option is tried.
            final PrintWriter log = productionModel.getLog(1 );
            if ( log != null )
               {
               e.printStackTrace( log );
               }
            problem = e.toString();
            }


         // problem stays null only when a mounting was placed, so this branch decides between
         // logging a failure and stopping.
         if ( problem != null )
            {
            if (progress != null )
               {
               progress.println( " - failed at position " + nf.format( position ) + ", problem: " + problem );
               }
            }
         else
            {
            progress = productionModel.getLog(2 );
            if ( progress != null )
               {
               progress.println( " ===> Placed at position " + nf.format( position ) +
                                 ", basePosition= " + nf.format( basePosition ) +
                                 ", wcs=(" + nf.format( p2p.xo ) + "," + nf.format( p2p.yo ) + "," + nf.format( p2p.zo ) + ")" );
               }

            // Stops after the first placement so the application gets exactly one connector.
            break;
            }
         }

      // Also reached when positionOptions is empty, since positionFound starts false.
      if ( !positionFound )
         {
         PrintWriter log = productionModel.getLog(1 );
         if ( log != null )
            {
            log.print( " !FAILED! to find position for '" );
            log.print( connectorArticle.getInternalReference() );
            log.print( "' (" );
            log.print( connectorHardwareArticle.type );
            log.println( ')' );
            }

         // The faulty mounting is placed at the base transform and added to the model before the
         // exception is thrown, so it remains in the model as the subject of the error.
         PhysicalMounting faulty = new PhysicalMounting
            (
                  productionModel,
                  null,
                  baseP2p,
                  panels,
                  floatVars,
                  connectorArticle,
                  null,
                  connectorHardwareArticle,
                  connectorGeometry,
                  connectorApplication
            );
         addConnector( faulty );
         objects.put( faulty, "subject" );

         // Both panels are tagged as targets, after any colliding objects and the faulty mounting.
         for ( final ConstructedProduct panel : panels )
            {
            objects.put( panel, "target" );
            }

         // Translates the connector type for the message, using the production model's message
         // locale.
         final String connectorType =
            ResourceBundleTools.getString
               (
                  productionModel.getMessageLocale(),
                  connectorHardwareArticle.type
               );

         // The message key "noSuitablePosition" is formatted with the article reference and the
         // translated type, and the tagged objects travel with the exception.
         throw new ProductionModelException
            (
                          productionModel,
                          ResourceBundleTools.format
                             (
                                   productionModel.getMessageLocale(),
                                   PhysicalSquareHardwareSystemConnection.class,
                                   "noSuitablePosition",
                                   connectorArticle.getArticleReference(),
                                   connectorType
                             ),
                          objects
            );
         }
      }

   /**
    * Attaches the connector under the nearest common ancestor of both panels, or at model level
    * when they share none; in both cases the hardware application is mapped to the connector
    * through addTranslation().
    */
   private void addConnector( PhysicalMounting connector )
      {
      final ConstructedProduct panel1 = getPanel1();
      final ConstructedProduct panel2 = getPanel2();

      final ConstructionObject commonAncestor = panel1.getCommonAncestor( panel2 );
      if ( commonAncestor != null )
         {
         commonAncestor.addChild( connector );

         final ProductionModel model = commonAncestor.getProductionModel();
         model.addTranslation( connector.getHardwareApplication(), connector );
         }
      else
         {
         final ProductionModel model = panel1.getProductionModel();
         model.addObject( connector );
         model.addTranslation( connector.getHardwareApplication(), connector );
         }
      }

   /**
    * Builds the text used in the missing-article messages. For an alternate connector of a
    * connection system named S with a non-empty display name D, the result is: alternate connector
    * used by connection system 'S' ('D').
    */
   private static String getConnectorApplicationDescription( final ConnectionHardwareApplication connectorApplication )
      {
      final StringBuilder result = new StringBuilder();
      if ( connectorApplication.isAlternate() )
         {
         result.append( "alternate " );
         }

      result.append( "connector used by " );

      final AbstractSquareHardwareSystemConnection connection = connectorApplication.getParent();
      if ( connection instanceof AbstractConnectionSystemConnection )
         {
         final AbstractConnectionSystemConnection connectionSystemConnection = (AbstractConnectionSystemConnection)connection;

         final ConnectionSystem connectionSystem = connectionSystemConnection.getSystem();
         // A connection-system connection without a system falls back to its class name, marked as
         // having no connection system.
         if ( connectionSystem == null )
            {
            result.append( "class " );
            result.append( connection.getClassName() );
            result.append( " (without connection system)" );
            }
         else
            {
            result.append( "connection system '" );
            result.append( connectionSystem.getName() );
            result.append( '\'' );

            final LocalizedString displayName = connectionSystem.getDisplayName();
            // The display name is appended only when its text is not empty.
            if ( !TextTools.isEmpty( displayName.get() ) )
               {
               result.append( " ('" );
               result.append( displayName.get() );
               result.append( "')" );
               }
            }
         }
      else
         {
         result.append( "class " );
         result.append( connection.getClassName() );
         }

      return result.toString();
      }
   }
