/*
 * Stand-in for MagicIndicator's IPagerTitleView (served only by JitPack): a tab told when it is
 * selected and deselected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
