/*
 * Shows a paged, pull-to-refresh list of either consumption history or recharge history, chosen by
 * a content-type argument, with rows grouped under month headers. Each fetch runs a Retrofit call
 * on the IO scheduler and handles the result on the main thread. Records are accumulated across
 * pages into consumptionRecords or rechargeRecords, and the flat displayItems list of headers and
 * rows is rebuilt from them and handed to the adapter. For recharge history, locally stored
 * purchase orders that the server does not yet list are shown first as pending rows. Load-more
 * requests advance currentPage until it reaches totalPages from the last successful response.
 */
package jp.tortetor.app.mvp.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import databinding.FragmentFinanceHistoryBinding

import com.allen.library.shape.ShapeRelativeLayout
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import app.fragment.SupportBaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.sql.SQLException

import api.ApiService as MimiApi
import app.database.OrderDatabase
import app.ui.ClickListener
import dialog.LoadingDialog
import app.util.DateFormats
import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.R
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.model.entity.ConsumptionHistoryModel
import jp.tortetor.app.mvp.model.entity.FinanceHistory
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination
import jp.tortetor.app.mvp.model.entity.RechargeHistoryModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.integration.CacheManager
import app.view.ViewLookup as ViewFinder
import app.ui.loadmore.CustomLoadMoreView

class FinanceHistoryFragment : SupportBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener, PurchasesUpdatedListener {
    /**
     * Set only in onViewCreated once all three child views are found, and cleared in
     * onDestroyView. The async result handlers copy it to a local and do nothing when it is null,
     * so a response that arrives after the view is gone is dropped.
     */
    private var binding: FragmentFinanceHistoryBinding? = null
    var hostActivity: FragmentActivity? = null

    /**
     * Flat list the adapter renders: header rows (type 0) interleaved with record rows (type 1
     * recharge, type 2 consumption). It is cleared and rebuilt from the accumulated records after
     * every successful page, and the adapter's item count and view types read it directly.
     */
    private val displayItems = ArrayList<FinanceHistory>()
    /**
     * Raw consumption records accumulated across pages; reset only when page 1 arrives.
     */
    private val consumptionRecords = ArrayList<ConsumptionHistoryModel?>()
    /**
     * Raw recharge records accumulated across pages, with local pending orders placed before the
     * server rows on page 1.
     */
    private val rechargeRecords = ArrayList<RechargeHistoryModel?>()

    /**
     * 0 selects purchase history and 1 selects recharge history; any other value makes
     * loadFirstPage and onLoadMore fetch nothing.
     */
    var contentType = 0
    var adapter: HistoryAdapter? = null
    @JvmField
    var orderStore: OrderDatabase? = null
    var progressHelper: LoadingDialog? = null

    /**
     * Page of the last successful load; onLoadMore requests the page after it.
     */
    private var currentPage = 1
    /**
     * Maximum page reported by the last successful response, or 0 when the response has no
     * pagination, which makes onLoadMore stop at once.
     */
    private var totalPages = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = getActivity()
        if (arguments != null) {
            val bundleArguments = arguments
            // A missing key leaves contentType at 0, which means purchase history.
            contentType = bundleArguments?.getInt("key-content-view-id") ?: 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_finance_history, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets pending network callbacks detect the destroyed view and skip
        // UI updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // id always holds the id of the view being looked up, so a failed lookup falls through to
        // the exception below with that view's name; for example, a missing recyclerView leaves id
        // at R.id.recyclerView.
        var id = R.id.emptyView
        val emptyView: TextView? = ViewFinder.findChildViewById(view, id)
        if (emptyView != null) {
            id = R.id.recyclerView
            val recyclerView: RecyclerView? = ViewFinder.findChildViewById(view, id)
            if (recyclerView != null) {
                id = R.id.swipeRefresh
                val swipeRefreshLayout: SwipeRefreshLayout? = ViewFinder.findChildViewById(view, id)
                if (swipeRefreshLayout != null) {
                    binding = FragmentFinanceHistoryBinding(
                        view as FrameLayout,
                        emptyView,
                        recyclerView,
                        swipeRefreshLayout
                    )
                    val requireContext: Context = requireContext()
                    recyclerView.setLayoutManager(LinearLayoutManager(requireContext))
                    // The adapter starts empty; each successful fetch replaces its data with
                    // displayItems.
                    val historyAdapter = HistoryAdapter(ArrayList<FinanceHistory>())
                    historyAdapter.loadMoreView = CustomLoadMoreView(0)
                    // Ties load-more to this RecyclerView, so that reaching the end of the list
                    // calls onLoadMore.
                    historyAdapter.setOnLoadMoreListener(this, recyclerView)
                    recyclerView.setAdapter(historyAdapter)
                    adapter = historyAdapter
                    // Shows the refresh spinner before the first load starts; every fetch result
                    // or error turns it off again.
                    swipeRefreshLayout.setRefreshing(true)
                    // Pull-to-refresh always restarts from page 1, which clears the accumulated
                    // records for the current content type.
                    swipeRefreshLayout.setOnRefreshListener { loadFirstPage() }
                    orderStore = OrderDatabase(mActivity.getApplicationContext())
                    progressHelper = LoadingDialog(mActivity)
                    // Returning here skips the exception, which is reached only when a lookup
                    // failed.
                    return
                }
            }
        }
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first page is fetched on the base class's lazy-init callback rather than in
        // onViewCreated.
        loadFirstPage()
    }

    fun loadFirstPage() {
        if (contentType == 0) fetchPurchaseHistory(1)
        else if (contentType == 1) fetchRechargeHistory(1)
    }

    @SuppressLint("CheckResult")
    fun fetchPurchaseHistory(page: Int) {
        CacheManager.from(hostActivity)
            .getRetrofit()
            .obtainRetrofitService(MimiApi::class.java)
            .getPurchaseHistory(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val binding = binding
                if (binding != null) {
                    binding.swipeRefresh.setRefreshing(false)
                    // A null result, a failed status or missing info counts as failure. The empty
                    // view is shown and, for page > 1, the adapter is told that the load-more
                    // attempt failed.
                    if (result != null && result.isSuccess() && result.info != null) {
                        if (page == 1) {
                            consumptionRecords.clear()
                        }
                        val pagedData: ListDataWithPagination<ConsumptionHistoryModel>? =
                            result.info
                        if (pagedData != null) {
                            val dataList: MutableList<ConsumptionHistoryModel?>? =
                                pagedData.data
                            if (dataList != null) {
                                consumptionRecords.addAll(dataList)
                            }
                        }
                        // Rebuilt from scratch, so a new page that continues the last month of the
                        // previous page adds no second header for that month.
                        displayItems.clear()
                        // A month header is inserted whenever the month of the records changes
                        if (consumptionRecords.size != 0) {
                            // recordDay is the month of the current group. It stays null when the
                            // first record is null, which gives a header with a null month.
                            var recordDay: String? = null
                            val firstRecord: ConsumptionHistoryModel? =
                                consumptionRecords[0]
                            if (firstRecord != null) {
                                recordDay = DateFormats.formatYearMonth(firstRecord.ctime)
                            }
                            // Example: records in months A, A, B become header A, row A, row A,
                            // header B, row B. Only the first row under each header is built with
                            // the explicit false fourth argument; later rows use the
                            // three-argument constructor.
                            displayItems.add(FinanceHistory(recordDay, 0, null))
                            displayItems.add(
                                FinanceHistory(
                                    recordDay,
                                    2,
                                    firstRecord,
                                    false
                                )
                            )

                            if (consumptionRecords.size != 1) {
                                var i = 1
                                val size = consumptionRecords.size
                                while (i < size) {
                                    val record = consumptionRecords[i]
                                    // A null record gets a null month, which starts a new group
                                    // unless the current group's month is also null.
                                    val day = if (record != null)
                                        DateFormats.formatYearMonth(record.ctime)
                                    else
                                        null
                                    if (day == recordDay) {
                                        displayItems.add(
                                            FinanceHistory(
                                                recordDay,
                                                2,
                                                record
                                            )
                                        )
                                    } else {
                                        displayItems.add(
                                            FinanceHistory(
                                                day,
                                                0,
                                                null
                                            )
                                        )
                                        displayItems.add(
                                            FinanceHistory(
                                                day,
                                                2,
                                                record,
                                                false
                                            )
                                        )
                                        recordDay = day
                                    }
                                    i = i + 1
                                }
                            }
                        }
                        // 0 is View.VISIBLE and 8 is View.GONE, so the empty view shows only when
                        // no records have accumulated.
                        binding.emptyView
                            .setVisibility(if (consumptionRecords.size == 0) 0 else 8)
                        val historyAdapter = adapter
                        historyAdapter?.setNewData(displayItems)
                        currentPage = page
                        // Missing pagination gives 0, so the next onLoadMore disables loading
                        // more.
                        totalPages = pagedData?.pagination?.maxPage ?: 0
                    } else {
                        binding.emptyView.setVisibility(0)
                        if (page > 1) {
                            adapter?.loadMoreFail()
                        }
                    }
                }
            }, {
                // Errors from the request or its mapping are handled like an unsuccessful result.
                val binding = binding
                if (binding != null) {
                    binding.swipeRefresh.setRefreshing(false)
                    binding.emptyView.setVisibility(0)
                    if (page > 1) {
                        adapter?.loadMoreFail()
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    fun fetchRechargeHistory(page: Int) {
        CacheManager.from(hostActivity)
            .getRetrofit()
            .obtainRetrofitService(MimiApi::class.java)
            .getTopupHistory(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val pageLoader = adapter
                if (pageLoader != null) {
                    // Re-enabled on every response, because onLoadMore disables it once the last
                    // page is reached.
                    pageLoader.setLoadMoreEnabled(true)
                }
                val binding = binding
                if (binding != null) {
                    binding.swipeRefresh.setRefreshing(false)
                    if (result != null && result.isSuccess() && result.info != null) {
                        if (page == 1) {
                            rechargeRecords.clear()
                        }
                        val pagedData: ListDataWithPagination<RechargeHistoryModel>? =
                            result.info
                        val orderApplicationOrderDatabase: OrderDatabase? =
                            orderStore
                        // Stays null when the database, the DAO or any query-builder step is
                        // unavailable, or when the query throws; recharge history then shows
                        // server data only.
                        var pendingOrders: List<PurchaseOrder>? = null
                        if (orderApplicationOrderDatabase != null) {
                            val purchaseOrderDao =
                                orderApplicationOrderDatabase.getPurchaseOrderDao()
                            if (purchaseOrderDao != null) {
                                try {
                                    val purchaseOrderQueryBuilder =
                                        purchaseOrderDao.queryBuilder()
                                    if (purchaseOrderQueryBuilder != null) {
                                        val purchaseOrderWhere =
                                            purchaseOrderQueryBuilder.where()
                                        if (purchaseOrderWhere != null) {
                                            // Selects orders that have a purchase token and whose
                                            // order_status is not ORDER_COMPLETED.
                                            val purchaseOrderWhereIsNotNull =
                                                purchaseOrderWhere.isNotNull("purchase_token")
                                            if (purchaseOrderWhereIsNotNull != null) {
                                                val purchaseOrderAnd =
                                                    purchaseOrderWhereIsNotNull.and()
                                                if (purchaseOrderAnd != null) {
                                                    val purchaseOrderNot =
                                                        purchaseOrderAnd.not()
                                                    if (purchaseOrderNot != null) {
                                                        val purchaseOrderEq =
                                                            purchaseOrderNot.eq(
                                                                "order_status",
                                                                "ORDER_COMPLETED"
                                                            )
                                                        if (purchaseOrderEq != null) {
                                                            pendingOrders =
                                                                purchaseOrderEq.query()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (e: SQLException) {
                                    // A query failure is only logged; loading continues without
                                    // pending orders.
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Local orders of the current user are shown as pending until the
                        // server lists them; once listed, the local copy is removed. They come
                        // first on page 1 only, so a later page does not add them again.
                        if (pendingOrders != null && page == 1) {
                            for (purchaseOrder in pendingOrders) {
                                val user = MiMiApplication.getUserInfo()
                                // Orders of other users are skipped, and so is every order while
                                // getUserInfo returns null.
                                if (user != null && purchaseOrder.userId == user.id) {
                                    // Matches only against the server records of this page 1
                                    // response, comparing non-empty ids with the local orderId.
                                    val syncedRecord = pagedData?.data?.firstOrNull {
                                        !TextUtils.isEmpty(it?.id) &&
                                                TextUtils.equals(it?.id, purchaseOrder.orderId)
                                    }
                                    if (syncedRecord != null) {
                                        val orderDatabase = orderStore
                                        if (orderDatabase != null) {
                                            // The server already lists this order, so the local
                                            // copy is deleted and no pending row is added. If
                                            // orderStore is null, the order falls through and is
                                            // still shown as pending.
                                            orderDatabase.deleteOrder(purchaseOrder.orderId)
                                            continue
                                        }
                                    }
                                    val model: RechargeHistoryModel =
                                        RechargeHistoryModel()
                                    model.ctime = purchaseOrder.createTime
                                    model.num = purchaseOrder.num
                                    // -2 marks a locally pending order. convert shows the pending
                                    // badge for it and, because -2 is neither -1 nor 1, the
                                    // incomplete status text.
                                    model.status = -2
                                    model.id = purchaseOrder.orderId
                                    // Added before the server rows, so pending orders appear at
                                    // the top of the first page.
                                    rechargeRecords.add(model)
                                }
                            }
                        }
                        if (pagedData != null) {
                            val dataList: MutableList<RechargeHistoryModel?>? =
                                pagedData.data
                            if (dataList != null) {
                                rechargeRecords.addAll(dataList)
                            }
                        }
                        displayItems.clear()
                        // A month header is inserted whenever the month of the records changes
                        if (rechargeRecords.size != 0) {
                            var recordDay: String? = null
                            val firstRecord: RechargeHistoryModel? =
                                rechargeRecords[0]
                            if (firstRecord != null) {
                                recordDay = DateFormats.formatYearMonth(firstRecord.ctime)
                            }
                            // Same month grouping as the purchase path, but record rows use type
                            // 1.
                            displayItems.add(FinanceHistory(recordDay, 0, null))
                            displayItems.add(
                                FinanceHistory(
                                    recordDay,
                                    1,
                                    firstRecord,
                                    false
                                )
                            )

                            if (rechargeRecords.size != 1) {
                                var i = 1
                                val size = rechargeRecords.size
                                while (i < size) {
                                    val record = rechargeRecords[i]
                                    val day = if (record != null)
                                        DateFormats.formatYearMonth(record.ctime)
                                    else
                                        null
                                    if (day == recordDay) {
                                        displayItems.add(
                                            FinanceHistory(
                                                recordDay,
                                                1,
                                                record
                                            )
                                        )
                                    } else {
                                        displayItems.add(
                                            FinanceHistory(
                                                day,
                                                0,
                                                null
                                            )
                                        )
                                        displayItems.add(
                                            FinanceHistory(
                                                day,
                                                1,
                                                record,
                                                false
                                            )
                                        )
                                        recordDay = day
                                    }
                                    i = i + 1
                                }
                            }
                        }
                        binding.emptyView
                            .setVisibility(if (rechargeRecords.size == 0) 0 else 8)
                        val historyAdapter = adapter
                        historyAdapter?.setNewData(displayItems)
                        currentPage = page
                        totalPages = pagedData?.pagination?.maxPage ?: 0
                    } else {
                        // Unlike the purchase path, a failed page > 1 does not call loadMoreFail.
                        binding.emptyView.setVisibility(0)
                    }
                }
            }, {
                val binding = binding
                if (binding != null) {
                    binding.swipeRefresh.setRefreshing(false)
                    binding.emptyView.setVisibility(0)
                }
            })
    }

    /**
     * Example: with totalPages 3, currentPage 1 or 2 fetches the next page, and currentPage 3
     * disables load-more. Because currentPage changes only on success, a page that failed is
     * requested again on the next attempt.
     */
    override fun onLoadMore() {
        if (currentPage >= totalPages) {
            adapter?.setLoadMoreEnabled(false)
            return
        }
        if (contentType == 0) {
            fetchPurchaseHistory(currentPage + 1)
        } else if (contentType == 1) {
            fetchRechargeHistory(currentPage + 1)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Purchase?>?
    ) {
    }

    /**
     * Holds the views of item_finance, which is inflated for every row type; the view type passed
     * as i decides which parts are visible. Headers (0) show the month and hide the header divider
     * and pending badge, recharge rows (1) hide the month and show the header divider, and other
     * types keep the layout's defaults. requireViewById throws if the layout lacks any of these
     * ids.
     */
    class HistoryViewHolder(view: View, i: Int) : BaseViewHolder(view) {

        var amountView: TextView = view.requireViewById(R.id.amount)
        var monthView: TextView = view.requireViewById(R.id.tvMonth)
        var statusView: TextView = view.requireViewById(R.id.tvStatus)
        var dateView: TextView = view.requireViewById(R.id.tvDate)
        var titleView: TextView = view.requireViewById(R.id.tvTitle)

        var divider: View = view.requireViewById(R.id.divider)
        var headerDivider: View = view.requireViewById(R.id.headerDivider)
        var pendingBadge: ShapeRelativeLayout = view.requireViewById(R.id.srlPendingBadge)

        init {
            if (i != 0) {
                if (i == 1) {
                    monthView.setVisibility(8)
                    headerDivider.setVisibility(0)
                }
            } else {
                headerDivider.setVisibility(8)
                monthView.setVisibility(0)
                pendingBadge.setVisibility(8)
            }
        }
    }

    /**
     * An inner class, so its count and view types come straight from the fragment's displayItems
     * rather than from the list passed in. onCreateViewHolder inflates item_finance itself for
     * every type and passes the view type on to the holder.
     */
    inner class HistoryAdapter(list: MutableList<FinanceHistory>) :
        BaseQuickAdapter<FinanceHistory, HistoryViewHolder>(0, list) {

        public override fun getItemCount(): Int {
            return displayItems.size
        }

        public override fun getItemViewType(i: Int): Int {
            return displayItems[i].type
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            i: Int
        ): HistoryViewHolder {
            return HistoryViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_finance, parent, false),
                i
            )
        }

        /**
         * Fills a row by its type: 0 sets the month text, 1 binds a RechargeHistoryModel and 2
         * binds a ConsumptionHistoryModel. A record whose class does not match its type, or any
         * other type, leaves the recycled views as they were.
         */
        override fun convert(helper: HistoryViewHolder, item: FinanceHistory?) {
            val financeHistory = item
            if (financeHistory != null) {
                val type = financeHistory.type
                if (type != 0) {
                    if (type != 1) {
                        if (type == 2) {
                            val historyItem: Any? = financeHistory.transactionRecord
                            if (historyItem is ConsumptionHistoryModel) {
                                val consumptionHistoryModel = historyItem as ConsumptionHistoryModel
                                helper.titleView.setText(
                                    consumptionHistoryModel.detail
                                )
                                helper.dateView
                                    .setText(DateFormats.formatDateTime(consumptionHistoryModel.ctime * 1000))
                                helper.statusView.setText(
                                    consumptionHistoryModel.statusMsg
                                )
                                helper.amountView.setText(
                                    consumptionHistoryModel.coin.toString()
                                )

                                helper.divider.setVisibility(
                                    if (financeHistory.isShowDivide()) 0 else 8
                                )
                                helper.itemView.setOnClickListener(
                                    ClickListener(financeHistory, 5)
                                )
                            }
                        }
                    } else {
                        val historyItem = financeHistory.transactionRecord
                        if (historyItem is RechargeHistoryModel) {
                            val rechargeHistoryModel = historyItem as RechargeHistoryModel
                            // A ctime of 0 shows an empty date instead of a formatted one.
                            val h: String =
                                if (rechargeHistoryModel.ctime != 0L) DateFormats.formatDateTime(
                                    rechargeHistoryModel.ctime * 1000
                                ) else ""

                            helper.titleView
                                .setText(this@FinanceHistoryFragment.getString(R.string.recharge))
                            helper.dateView.setText(h)
                            val status = rechargeHistoryModel.status

                            // Status -1 reads as failed and 1 as completed; any other value,
                            // including the local pending -2, reads as incomplete.
                            if (status != -1) {
                                if (status != 1) {
                                    helper.statusView
                                        .setText(this@FinanceHistoryFragment.getString(R.string.recharge_incomplete))
                                } else {
                                    helper.statusView
                                        .setText(this@FinanceHistoryFragment.getString(R.string.recharge_completed))
                                }
                            } else {
                                helper.statusView
                                    .setText(this@FinanceHistoryFragment.getString(R.string.recharge_failed))
                            }

                            // The selected state marks every status except completed.
                            helper.statusView
                                .setSelected(rechargeHistoryModel.status != 1)
                            helper.amountView
                                .setText(rechargeHistoryModel.num.toString())

                            helper.pendingBadge
                                .setVisibility(if (rechargeHistoryModel.status == -2) 0 else 8)
                            helper.divider
                                .setVisibility(if (financeHistory.isShowDivide()) 0 else 8)

                            helper.itemView
                                .setOnClickListener(
                                    RechargeHistoryClickListener(
                                        rechargeHistoryModel,
                                        this@FinanceHistoryFragment, financeHistory
                                    )
                                )
                        }
                    }
                } else {
                    // Header rows only show the month stored in their FinanceHistory.
                    helper.monthView.setText(financeHistory.getYearMonth())
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
