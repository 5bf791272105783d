/*
 * Holds a single panel inside a VerdeelRuimte, taking its size from the panel's Dz and passing
 * visitors on to that panel. Such spaces are always divided automatically and keep the product
 * settings' minimum panel distance on both sides. check adds two tests, for the gap below or left
 * and the gap above or right, each throwing RomException when the neighbour or boundary is too
 * close.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PanelRuimte
  extends ObjectRuimte
{
  public static final String PANEL = "panel";

  protected PanelRuimte( @NotNull final RomModel<?> model )
  {
    super( model );
  }

  public PanelRuimte( @NotNull final RomModel<?> model, @Nullable final VerdeelRuimte verdeelRuimte )
  {
    this( ( verdeelRuimte != null ) ? verdeelRuimte.getROM() : model );
    init( verdeelRuimte );
  }

  @Override
  protected void check()
    throws RomException
  {
    // Base checks run first; either distance check can then abort with a RomException.
    super.check();
    check_minimaleAfstandOnder();
    check_minimaleAfstandBoven();
  }

  public abstract DesignPanel getPanel();

  @Override
  protected void init( final VerdeelRuimte parent )
  {
    super.init( parent );
  }

  @Override
  public void accept( final Visitor visitor )
  {
    getPanel().accept( visitor );
  }

  @Override
  public double deriveGrootte()
  {
    return getPanel().getDz();
  }

  @Override
  public boolean deriveAutomatischVerdeeld()
  {
    return true;
  }

  @Override
  public double deriveMinimaleAfstandTotVorige()
  {
    return getKast().getProductSettings().getMinimumPanelDistance();
  }

  @Override
  public double deriveMinimaleAfstandTotVolgende()
  {
    return getKast().getProductSettings().getMinimumPanelDistance();
  }

  /**
   * Controleer op minimale afstand ten opzichte van {@code vorige}.
   *
   * @throws RomException wanneer de afstand kleiner is dan het minimum.
   */
  public void check_minimaleAfstandOnder()
    throws RomException
  {
    final double minimum = getMinimaleAfstandTotVorige();
    double limiet = 0d;

    Ruimte object = null;

    // A previous neighbour is only checked when it is automatically divided. Without one, the
    // parent counts as the limit only if it has a boundary panel below (horizontal) or to the
    // left.
    final ObjectRuimte vorige = getVorige();
    if ( vorige != null )
    {
      if ( vorige.isAutomatischVerdeeld() )
      {
        object = vorige;
        // Example: previous at 100 with size 18 and a minimum of 150 requires this position to be
        // at least 268.
        limiet = vorige.getVerdeeldePositie() + vorige.getGrootte() + minimum;
      }
    }
    else
    {
      final VerdeelRuimte parent = getParent();
      final DesignPanel grenspaneel = ( isHorizontaal() ) ? parent.getGrenspaneelOnder() : parent.getGrenspaneelLinks();
      if ( grenspaneel != null )
      {
        object = parent;
        limiet = minimum;
      }
    }

    // The check applies only when the Y ranges strictly overlap, so ranges that merely touch are
    // skipped.
    if ( ( object != null ) && ( getKcsY1() < object.getKcsY2() ) && ( getKcsY2() > object.getKcsY1() ) )
    {
      if ( !MathTools.greaterOrAlmostEqual( getVerdeeldePositie(), limiet ) )
        throw new RomException( this, 1, "minimaleAfstand", _model.formatLength( minimum ) );
    }
  }

  /**
   * Controleer op minimale afstand ten opzichte van {@code volgende}.
   */
  public void check_minimaleAfstandBoven()
    throws RomException
  {
    final double minimum = getMinimaleAfstandTotVolgende();
    double limiet = 0d;

    Ruimte object = null;

    final ObjectRuimte volgende = getVolgende();
    if ( volgende != null )
    {
      if ( volgende.isAutomatischVerdeeld() )
      {
        object = volgende;
        // The panel's end must stay at least the minimum before the next position. With no
        // neighbour, the limit is the parent's size minus the minimum. Example: parent 1000 and
        // minimum 150 allow an 18 thick panel up to position 832.
        limiet = volgende.getVerdeeldePositie() - minimum;
      }
    }
    else
    {
      final VerdeelRuimte parent = getParent();
      final DesignPanel grenspaneel = ( isHorizontaal() ) ? parent.getGrenspaneelBoven() : parent.getGrenspaneelRechts();
      if ( grenspaneel != null )
      {
        object = parent;
        limiet = parent.getGrootte() - minimum;
      }
    }

    if ( ( object != null ) && ( getKcsY1() < object.getKcsY2() ) && ( getKcsY2() > object.getKcsY1() ) )
    {
      if ( !MathTools.lessOrAlmostEqual( getVerdeeldePositie() + getGrootte(), limiet ) )
        throw new RomException( this, 1, "minimaleAfstand", _model.formatLength( minimum ) );
    }
  }
}
