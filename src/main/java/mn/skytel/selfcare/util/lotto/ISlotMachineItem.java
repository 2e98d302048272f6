/*
 * Supplies the single view that a wheel measures, lays out and draws for one slot.
 */
package mn.skytel.selfcare.util.lotto;

import android.view.View;

public interface ISlotMachineItem
{
    View getView();
}
