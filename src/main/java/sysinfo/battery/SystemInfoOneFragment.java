/*
 * Fills its views once, when the view is created. RAM figures come from
 * ActivityManager.getMemoryInfo and storage figures from StatFs on the data directory. Both pairs
 * pass through showUsage, which formats the sizes and sets the bar. The values are not refreshed
 * while the tab stays open.
 */
package sysinfo.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.velledor.locator.ame.R;

/**
 * First usage tab: total and available RAM, total and free internal storage. Each bar shows the
 * used share in percent.
 */
public class SystemInfoOneFragment extends Fragment {

    public TextView totalRamView;
    public TextView availableRamView;
    public ProgressBar ramProgress;
    public TextView totalStorageView;
    public TextView freeStorageView;
    public ProgressBar storageProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_system_info_one, viewGroup, false);
        this.totalRamView = (TextView) inflate.findViewById(R.id.ram_total_val);
        this.availableRamView = (TextView) inflate.findViewById(R.id.ram_available_val);
        this.ramProgress = (ProgressBar) inflate.findViewById(R.id.ramProgressBar);
        this.totalStorageView = (TextView) inflate.findViewById(R.id.storage_total_val);
        this.freeStorageView = (TextView) inflate.findViewById(R.id.storage_free_val);
        this.storageProgress = (ProgressBar) inflate.findViewById(R.id.storageProgressBar);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        showUsage(memoryInfo.totalMem, memoryInfo.availMem, totalRamView, availableRamView, ramProgress);

        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The total counts all blocks, but the free figure counts only available blocks, which can
        // be fewer than the free ones. With 1000 blocks, 250 available and 4096-byte blocks, this
        // passes 4,096,000 and 1,024,000 bytes.
        showUsage(statFs.getBlockCountLong() * statFs.getBlockSizeLong(),
                statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong(),
                totalStorageView, freeStorageView, storageProgress);
        return inflate;
    }

    /**
     * Writes both sizes and sets the bar to the used percentage (0 when the total is unknown).
     */
    public void showUsage(long total, long free, TextView totalView, TextView freeView, ProgressBar progressBar) {
        totalView.setText(Formatter.formatFileSize(getActivity(), total));
        freeView.setText(Formatter.formatFileSize(getActivity(), free));
        // Multiplying before dividing, in long, keeps precision. For 4,000,000,000 total and
        // 1,000,000,000 free it gives 3,000,000,000 * 100 / 4,000,000,000 = 75, and integer
        // division truncates 74.9 to 74.
        progressBar.setProgress(total > 0 ? (int) ((total - free) * 100 / total) : 0);
    }
}
