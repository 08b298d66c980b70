/*
 * Menu screen that turns each tapped text view into navigation. The meter rows open
 * InstrumentSetMeterFragment and the price rows open InstrumentSinglePriceFragment, each through
 * CommonFragmentActivity with a "type" code in a Bundle. The fragment itself is the single click
 * listener, and onClick dispatches on the view id.
 */
package buiness.readdata.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import buiness.readdata.activity.DianSinglePriceMainActivity;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;

/**
 * 仪表设置
 */
public class InstrumentSetMainFragment extends EWayBaseFragment implements View.OnClickListener {


    /**
     * Meter rows. Each sends its own type code to the meter settings screen.
     */
    private TextView llElect , llWater , llGas , llHot , llOil ;

    /**
     * Price rows. Each one except tvSinglePrice1 sends the same type code as its matching meter
     * row; for example, tvSinglePrice2 and llWater both send "5002".
     */
    private TextView   tvSinglePrice1 ,tvSinglePrice2 ,tvSinglePrice3 ,tvSinglePriceHot ,tvSinglePrice4 ;

    @Override
    protected void initViews(View paramView) {


        llElect = (TextView) paramView.findViewById(R.id.llElect) ;
        llWater = (TextView) paramView.findViewById(R.id.llWater) ;
        llGas = (TextView) paramView.findViewById(R.id.llGas) ;
        llHot = (TextView) paramView.findViewById(R.id.llHot) ;
        llOil = (TextView) paramView.findViewById(R.id.llOil) ;

        tvSinglePrice1 = (TextView) paramView.findViewById(R.id.tvSinglePrice1) ;
        tvSinglePrice2 = (TextView) paramView.findViewById(R.id.tvSinglePrice2) ;
        tvSinglePrice3 = (TextView) paramView.findViewById(R.id.tvSinglePrice3) ;
        tvSinglePriceHot = (TextView) paramView.findViewById(R.id.tvSinglePriceHot) ;
        tvSinglePrice4 = (TextView) paramView.findViewById(R.id.tvSinglePrice4) ;

        // Every row registers this fragment, so all taps go through onClick.
        llElect.setOnClickListener(this);
        llWater.setOnClickListener(this);
        llGas.setOnClickListener(this);
        llHot.setOnClickListener(this);
        llOil.setOnClickListener(this);

        tvSinglePrice1.setOnClickListener(this);
        tvSinglePrice2.setOnClickListener(this);
        tvSinglePrice3.setOnClickListener(this);
        tvSinglePriceHot.setOnClickListener(this);
        tvSinglePrice4.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

         // A new Bundle is made for each tap, so a code from an earlier tap never carries over.
         // The tvSinglePrice1 branch does not use it.
         Bundle bundle = new Bundle();

        switch (v.getId()){

            case  R.id.llElect :

                bundle.putString("type","5001") ;
                CommonFragmentActivity.startCommonActivity(getActivity(),InstrumentSetMeterFragment.class,true,bundle) ;

                break ;
            case  R.id.llWater :

                bundle.putString("type","5002") ;
                CommonFragmentActivity.startCommonActivity(getActivity(),InstrumentSetMeterFragment.class,true,bundle) ;

                break ;
            case  R.id.llGas :

                bundle.putString("type","5003") ;
                CommonFragmentActivity.startCommonActivity(getActivity(),InstrumentSetMeterFragment.class,true,bundle) ;

                break ;
            case  R.id.llOil :

                bundle.putString("type","5005") ;
                CommonFragmentActivity.startCommonActivity(getActivity(),InstrumentSetMeterFragment.class,true,bundle) ;

                break ;
            // tvSinglePrice1 is the only row that starts a separate activity, with a plain Intent
            // and no type code, instead of InstrumentSinglePriceFragment. Code "5001", sent by
            // llElect, has no price row of its own.
            case  R.id.tvSinglePrice1 :

                   Intent  intend = new Intent(getActivity(),DianSinglePriceMainActivity.class) ;
                   getActivity().startActivity(intend);
                break ;
            case  R.id.tvSinglePrice2 :

                // Each price case sends the type code to InstrumentSinglePriceFragment with the
                // same true flag as the meter cases.
                bundle.putString("type","5002");
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentSinglePriceFragment.class, true,bundle);

                break ;
            case  R.id.tvSinglePrice3 :

                bundle.putString("type","5003");
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentSinglePriceFragment.class, true,bundle);

                break ;
            case  R.id.tvSinglePriceHot :

                bundle.putString("type","5004");
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentSinglePriceFragment.class, true,bundle);

                break ;
            // llHot shares "5004" with tvSinglePriceHot even though its case sits apart from the
            // other meter rows.
            case  R.id.llHot :

                bundle.putString("type","5004");

                CommonFragmentActivity.startCommonActivity(getActivity(),InstrumentSetMeterFragment.class,true,bundle) ;
                break ;
            case  R.id.tvSinglePrice4 :

                bundle.putString("type","5005");
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentSinglePriceFragment.class, true,bundle);
                break ;
        }

    }

    @Override
    protected int getContainerView() {
        return R.layout.instrument_setmain_fragment_new;
    }



    @Override
    public String getHeaderTitle() {
        return "抄表设置";
    }
}
