/*
 * Shows a list of Parameter name/value pairs in a ListView, one row per entry. The name goes into
 * the key TextView and the value into the value TextView. getView inflates the row layout only
 * when no recycled view is offered; otherwise it rebinds the old view in place, overwriting both
 * texts.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.model.Parameter;

import java.util.List;

public final class ResponseAdapter extends BaseAdapter {
    private List<Parameter> responses;
    private Activity activity;
    private Context context;
    private View lastConvertView;


    public ResponseAdapter(final Activity activity, final Context context, final List<Parameter> responses) {
        super();
        this.activity = activity;
        this.responses = responses;
        this.context = context;
    }

    @Override
    public final int getCount() {
            return responses.size();
    }

    @Override
    public Object getItem(int position) {
       return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        lastConvertView = convertView;
        View vi = convertView;
        if(convertView==null){
            // Inflated with no parent, so the parent does not apply the row root's layout
            // parameters.
            vi = LayoutInflater.from(this.context).inflate(R.layout.item_list_final_response, null);

        }
        TextView key = (TextView) vi.findViewById(R.id.ResponseKey);
        TextView value = (TextView) vi.findViewById(R.id.ResponseValue);


        // Both texts are set on every call, so a recycled row never keeps the previous entry's
        // values.
        key.setText(this.responses.get(position).getName());
        value.setText(this.responses.get(position).getValue());

        return vi;


    }
}
